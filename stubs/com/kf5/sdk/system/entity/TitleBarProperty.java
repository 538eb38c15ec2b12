package com.kf5.sdk.system.entity;

/** Stands in for the KF5 support SDK's title bar settings (title, optional right-hand text). */
public class TitleBarProperty {
    private final String titleContent;
    private final boolean rightViewVisible;
    private final boolean rightViewClick;
    private final String rightViewContent;

    public TitleBarProperty(String titleContent, boolean rightViewVisible, boolean rightViewClick, String rightViewContent) {
        this.titleContent = titleContent;
        this.rightViewVisible = rightViewVisible;
        this.rightViewClick = rightViewClick;
        this.rightViewContent = rightViewContent;
    }

    public String getTitleContent() { return titleContent; }

    public boolean isRightViewVisible() { return rightViewVisible; }

    public boolean isRightViewClick() { return rightViewClick; }

    public String getRightViewContent() { return rightViewContent; }

    public static final class Builder {
        private String titleContent;
        private boolean rightViewVisible;
        private boolean rightViewClick;
        private String rightViewContent;

        public Builder setTitleContent(String titleContent) { this.titleContent = titleContent; return this; }

        public Builder setRightViewVisible(boolean visible) { this.rightViewVisible = visible; return this; }

        public Builder setRightViewClick(boolean click) { this.rightViewClick = click; return this; }

        public Builder setRightViewContent(String content) { this.rightViewContent = content; return this; }

        public TitleBarProperty build() {
            return new TitleBarProperty(titleContent, rightViewVisible, rightViewClick, rightViewContent);
        }
    }
}
