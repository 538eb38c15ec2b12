/*
 * Shows attachments as square grid cells, each a third of the screen width minus a fixed margin.
 * Image attachments, judged by file extension, are loaded through ImageLoader: remote content
 * straight from its URL, local content through a file URI. Any other file gets a shared document
 * icon. Row views are recycled through a ViewHolder kept in the view tag.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kf5.sdk.R;
import com.kf5.sdk.helpcenter.entity.Attachment;

import app.helpdesk.sdk.core.image.source.PathType;
import ui.activity.BaseListAdapter;
import app.helpdesk.sdk.system.util.ImageLoader;

import java.util.List;

import commons.utils.StringUtils;

public class AttachmentGridAdapter extends BaseListAdapter<Attachment> {

	public AttachmentGridAdapter(Context context, List<Attachment> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflateItem(R.layout.kf5_grid_view_item, parent);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.kf5_image_view);
            ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
            // Width and height use the same formula, so the cell is square. For example, a 1080 px
            // screen gives (1080 - 32) / 3 = 349 px after integer division. The size is set only
            // when the view is first inflated, and recycled cells keep it.
            params.width = (StringUtils.getScreenWidth(context) - 32) / 3;
            params.height = (StringUtils.getScreenWidth(context) - 32) / 3;
            viewHolder.imageView.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
    	
        final Context c = context;
        final Attachment attachment = getItem(position);
        String type = StringUtils.getFileExtension(attachment.getName());
        if (StringUtils.isImage(type)) {
			// 图片
			if (attachment.getContent_url().startsWith("http")) {
				ImageLoader.getInstance(c).displayImage(attachment.getContent_url(), viewHolder.imageView);
			} else {
				String url = StringUtils.buildUri(
						PathType.FILE, c, attachment.getContent_url());
				ImageLoader.getInstance(c).displayImage(url, viewHolder.imageView);
			}
		} else {
			// The document drawable is passed by resource id as a drawable URI, so it goes through
			// the same ImageLoader path as images.
			String url = StringUtils.buildUri(PathType.DRAWABLE, c,
					String.valueOf(R.drawable.kf5_document_img));
			ImageLoader.getInstance(c).displayImage(url, viewHolder.imageView);
		}
        return convertView;
	}

    public class ViewHolder {

    	public ImageView imageView;
    }
}
