package lib.chat.sdk.system.support;

import androidx.appcompat.app.AppCompatActivity;

/** Stands in for the KF5 support SDK's activity base (an AppCompatActivity). */
public abstract class BaseView extends AppCompatActivity {
}
