package app.helpdesk.sdk.system.util;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the KF5 support SDK's comment link finder: anchors found by the caller plus plain
 * URLs, e-mail addresses and phone numbers become tappable spans over the raw text.
 */
public final class HtmlLinkParser {
    private HtmlLinkParser() {}

    public enum LinkType { URL, IMAGE, EMAIL, PHONE }

    public static final class LinkItem {
        public String text;
        public String url;
        public LinkType type;
        public int start;
        public int end;
    }

    public static void findUrls(List<LinkItem> links, String content) {
        find(links, content, Patterns.WEB_URL, LinkType.URL, "");
    }

    public static void findEmails(List<LinkItem> links, String content) {
        find(links, content, Patterns.EMAIL_ADDRESS, LinkType.EMAIL, "mailto:");
    }

    public static void findPhoneNumbers(List<LinkItem> links, String content) {
        find(links, content, Pattern.compile("\\+?\\d[\\d\\- ]{6,}\\d"), LinkType.PHONE, "tel:");
    }

    private static void find(List<LinkItem> links, String content, Pattern pattern, LinkType type, String scheme) {
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            boolean inside = false;
            for (LinkItem l : links) if (m.start() < l.end && m.end() > l.start) inside = true;
            if (inside) continue;
            LinkItem item = new LinkItem();
            item.text = m.group();
            item.url = scheme + m.group();
            item.type = type;
            item.start = m.start();
            item.end = m.end();
            links.add(item);
        }
    }

    /** Shows content with a tappable span per link (each opens its address). */
    public static void applyLinks(List<LinkItem> links, TextView view, String content) {
        SpannableString text = new SpannableString(content);
        for (final LinkItem l : links) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(l.url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        widget.getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
            }, l.start, l.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        view.setMovementMethod(new LinkMovementMethod2());
    }

    /** Link movement that remembers a pressed link so a long press can clear its highlight. */
    public static class LinkMovementMethod2 extends LinkMovementMethod {
        public boolean linkPressed;

        public void removeHighlight(Spannable text) {
            for (BackgroundColorSpan s : text.getSpans(0, text.length(), BackgroundColorSpan.class)) text.removeSpan(s);
        }
    }
}
