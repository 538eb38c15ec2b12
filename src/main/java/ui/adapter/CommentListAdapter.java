/*
 * Binds comments to rows showing the author, the formatted date, linked content text, an optional
 * attachment grid and a send status. Anchor tags in the content are collected with a regex into a
 * link list. That list and the raw content then go through HtmlLinkParser's find calls and
 * applyLinks, which renders the text. A long press on the content opens a LongClickMenu whose
 * single entry copies the text; ContentLongClickListener supplies that menu and clears any
 * pressed-link highlight first. Each row with attachments gets its own AttachmentGridAdapter.
 */
package ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kf5.sdk.R;
import com.kf5.sdk.system.widget.NoScrollGridView;
import com.kf5.sdk.ticket.entity.Comment;

import ui.activity.BaseListAdapter;
import app.helpdesk.sdk.system.util.HtmlLinkParser;
import app.helpdesk.sdk.system.util.ToastUtils;
import app.helpdesk.sdk.system.widget.LongClickMenu;
import app.helpdesk.sdk.ticket.listener.AttachmentClickListener;
import app.helpdesk.sdk.ticket.listener.AttachmentLongClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import commons.utils.StringUtils;

public class CommentListAdapter extends BaseListAdapter<Comment> {

    public static final int VIEW_TYPE_COUNT = 0;

	public CommentListAdapter(Context context, List<Comment> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflateItem(R.layout.kf5_feed_back_detail_item, parent);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.kf5_feed_back_detail_content);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.kf5_feed_back_detail_date);
            viewHolder.authorText = (TextView) convertView.findViewById(R.id.kf5_feed_back_detail_name);
            viewHolder.attachmentGrid = (NoScrollGridView) convertView.findViewById(R.id.kf5_feed_back_detai_grid_view);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.kf5_progressBar);
            viewHolder.failedIcon = (ImageView) convertView.findViewById(R.id.kf5_feed_back_detail_failed_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
    	
        final Context c = context;
    	Comment m = getItem(position);
    	TextView contentText = viewHolder.contentText;
    	String content = m.getContent();
    	ArrayList<HtmlLinkParser.LinkItem> links = new ArrayList<>();
    	// The text is cleared first because a recycled row still holds the previous comment's text
    	// until applyLinks sets it.
    	contentText.setText("");
    	// 解析<a>标签中的链接地址和文字
    	Matcher matcher = Pattern.compile("<a\\b[^>]+\\bhref\\s*=\\s*\"([^\"]*)\"[^>]*>([\\s\\S]*?)</a>")
    			.matcher(content);
    	// Group 1 is the double-quoted href value. Group 2 is the anchor's inner HTML, matched
    	// lazily up to the first closing tag. For example, <a href="x">y</a> gives url "x" and
    	// text "y".
    	while (matcher.find()) {
    		if (matcher.groupCount() != 2) {
    			continue;
    		}
    		String url = matcher.group(1);
    		HtmlLinkParser.LinkItem link = new HtmlLinkParser.LinkItem();
    		// The inner HTML is turned into plain text with Html.fromHtml, so nested tags or
    		// entities do not end up in the link label.
    		String text = link.text = Html.fromHtml(matcher.group(2)).toString();
    		link.url = url;
    		// A link whose text equals the fixed marker string is typed IMAGE; every other anchor
    		// is typed URL.
    		link.type = TextUtils.equals("[\u56fe\u7247]", text) ? HtmlLinkParser.LinkType.IMAGE : HtmlLinkParser.LinkType.URL;
    		// Anchors with an empty href are dropped before their offsets are recorded.
    		if (TextUtils.isEmpty(link.url)) {
    			continue;
    		}
    		// start and end cover the whole anchor tag within the raw content string, the same
    		// string later given to applyLinks.
    		link.start = matcher.start();
    		link.end = matcher.end();
    		links.add(link);
    	}
    	// The same list and the raw content are handed to the three find calls and then to
    	// applyLinks, which writes the result into contentText.
    	HtmlLinkParser.findUrls(links, content);
    	HtmlLinkParser.findEmails(links, content);
    	HtmlLinkParser.findPhoneNumbers(links, content);
    	HtmlLinkParser.applyLinks(links, contentText, content);
        // A new listener is attached on each bind, replacing the one left from the row's previous
        // comment.
        viewHolder.contentText.setOnLongClickListener(new LongClickMenu<>(viewHolder.contentText,
    			new ContentLongClickListener(viewHolder.contentText)));
        viewHolder.dateText.setText(StringUtils.formatDate(m.getCreatedAt()));
        viewHolder.authorText.setText(m.getAuthorName());
        // A null or empty attachment list hides the grid. Otherwise a fresh adapter and fresh
        // click listeners are bound to this comment's list.
        if (m.getAttachmentList() != null && m.getAttachmentList().size() > 0) {
        	AttachmentGridAdapter adapter = new AttachmentGridAdapter(c, m.getAttachmentList());
            viewHolder.attachmentGrid.setVisibility(View.VISIBLE);
            // Each visibility change here is also reported to VdsAgent with the same value.
            VdsAgent.onSetViewVisibility(viewHolder.attachmentGrid, View.VISIBLE);
            viewHolder.attachmentGrid.setAdapter(adapter);
            viewHolder.attachmentGrid.setOnItemClickListener(new AttachmentClickListener(m.getAttachmentList(), c));
			viewHolder.attachmentGrid.setOnItemLongClickListener(new AttachmentLongClickListener(m.getAttachmentList(), c));
		} else {
            viewHolder.attachmentGrid.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.attachmentGrid, View.GONE);
		}
        // The case is chosen by the status enum's ordinal. 0 hides both indicators, 1 shows the
        // progress bar and 2 shows the failed icon. Any other ordinal leaves both views as the
        // recycled row had them, and reordering the enum changes this mapping.
        switch (m.getMessageStatus().ordinal()) {
		case 0:
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.progressBar, View.INVISIBLE);
            viewHolder.failedIcon.setVisibility(View.INVISIBLE);
			break;
		case 1:
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(viewHolder.progressBar, View.VISIBLE);
            viewHolder.failedIcon.setVisibility(View.INVISIBLE);
			break;
		case 2:
			viewHolder.progressBar.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(viewHolder.progressBar, View.INVISIBLE);
            viewHolder.failedIcon.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
        return convertView;
	}
	
	/**
	 * Menu callback for one content TextView, which is the text it copies.
	 */
	public class ContentLongClickListener implements LongClickMenu.Callback<LongClickMenu.MenuItem> {

		public final TextView textView;

		public ContentLongClickListener(TextView textView) {
			this.textView = textView;
		}

		@Override
		public void onMenuItemClick(LongClickMenu.MenuItem item) {
			String title = item.title;
			if (TextUtils.equals(context.getString(R.string.kf5_copy), title)) {
				if (!TextUtils.isEmpty(textView.getText())) {
					StringUtils.copyToClipboard(textView.getText().toString(), context);
					ToastUtils.show(context, context.getString(R.string.kf5_copied));
				}
			}
		}

		@Override
		public List<LongClickMenu.MenuItem> getMenuItems() {
			// Before the menu is built, any link highlight is removed and linkPressed reset, so a
			// long press that starts on a link does not leave it highlighted.
			if (textView.getMovementMethod() != null) {
				if (textView.getMovementMethod() instanceof HtmlLinkParser.LinkMovementMethod2) {
					HtmlLinkParser.LinkMovementMethod2 movementMethod = (HtmlLinkParser.LinkMovementMethod2) textView.getMovementMethod();

					movementMethod.removeHighlight(SpannableString.valueOf(textView.getText()));
					movementMethod.linkPressed = false;
				}
			}

			String copy = context.getString(R.string.kf5_copy);
			// The menu always holds exactly one item, the copy entry.
			return Collections.singletonList(new LongClickMenu.MenuItem(copy));
		}
	}
    public class ViewHolder {

        public TextView authorText;

        public TextView contentText;

        public TextView dateText;
        
        public NoScrollGridView attachmentGrid;
        
        public ProgressBar progressBar;
        
        public ImageView failedIcon;

    }
}
