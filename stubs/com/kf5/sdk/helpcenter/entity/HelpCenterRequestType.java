package com.kf5.sdk.helpcenter.entity;

/** Stands in for the KF5 support SDK's help-center request kinds. */
public enum HelpCenterRequestType {
    DEFAULT, CATEGORY, FORUM, POST, SEARCH
}
