/*
 * Decides whether a membership-expiry push tag should be added or removed for this device, after
 * an earlier tag operation reports back. The constructor fixes a kind from 0 to 3, the host
 * activity and a BillingStatus. When the callback reports success, onMessage parses the expiry
 * value and subtracts the current time in seconds. It compares the remaining span with that kind's
 * window, then calls addTags or deleteTags on the PushAgent tag manager with the kind's tag string
 * and a completion callback. When success is false, nothing happens.
 */
package unnamed;

import com.ralnedex.lingoskill.object.BillingStatus;
import com.ralnedex.lingoskill.ui.base.MainActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.concurrent.TimeUnit;

public final class MembershipExpiryTagCallback implements TagManager.TCallBack {
    /**
     * Selects the window and the tag. Kind 0 uses seven days and kinds 1 to 3 use thirty days; any
     * other value makes onMessage throw a NullPointerException.
     */
    public final int kind;
    /**
     * Cast to MainActivity and passed to PushAgent.getInstance, so an object of any other type
     * causes a ClassCastException on a successful callback.
     */
    public final Object activity;
    /**
     * Cast to BillingStatus. Its expiry string must parse as a long, or Long.parseLong throws
     * NumberFormatException.
     */
    public final Object billingStatus;

    public MembershipExpiryTagCallback(int kind, Object activity, Object billingStatus) {
        this.kind = kind;
        this.activity = activity;
        this.billingStatus = billingStatus;
    }

    @Override
    public final void onMessage(boolean success, com.umeng.message.common.inter.ITagManager.Result result) {
        switch (kind) {
            case 0:
                if (success) {
                    String expiredDateMs = ((BillingStatus) billingStatus).getExpired_date_ms();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expiredDateMs, "billingStatus.expired_date_ms");
                    // The expiry value is compared with currentTimeMillis()/1000, so it is treated
                    // as epoch seconds, and the window is 604800 seconds. An expiry 500000 seconds
                    // ahead gives 500000 < 604800, so the tag is added; 700000 seconds ahead
                    // deletes it. An expiry already in the past gives a negative span, which also
                    // adds the tag.
                    if (Long.parseLong(expiredDateMs) - (System.currentTimeMillis() / 1000) < TimeUnit.DAYS.toSeconds(7)) {
                        PushAgent pushAgent = PushAgent.getInstance((MainActivity) activity);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pushAgent, "PushAgent.getInstance(this)");
                        pushAgent.getTagManager().addTags(MonthlyTagCallback.ADD_TAGS_CALLBACK, "月度会员即将到期");
                    } else {
                        PushAgent pushAgent2 = PushAgent.getInstance((MainActivity) activity);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pushAgent2, "PushAgent.getInstance(this)");
                        pushAgent2.getTagManager().deleteTags(MonthlyTagCallback.DELETE_TAGS_CALLBACK, "月度会员即将到期");
                    }
                }
                return;
            case 1:
                if (success) {
                    String expiredDateMs = ((BillingStatus) billingStatus).getExpired_date_ms();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expiredDateMs, "billingStatus.expired_date_ms");
                    // Same test with a thirty-day window of 2592000 seconds. An expiry 1000000
                    // seconds ahead adds this tag, where kind 0 would have deleted its own.
                    if (Long.parseLong(expiredDateMs) - (System.currentTimeMillis() / 1000) < TimeUnit.DAYS.toSeconds(30)) {
                        PushAgent pushAgent = PushAgent.getInstance((MainActivity) activity);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pushAgent, "PushAgent.getInstance(this)");
                        pushAgent.getTagManager().addTags(QuarterlyTagCallback.ADD_TAGS_CALLBACK, "季度会员即将到期");
                    } else {
                        PushAgent pushAgent2 = PushAgent.getInstance((MainActivity) activity);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pushAgent2, "PushAgent.getInstance(this)");
                        pushAgent2.getTagManager().deleteTags(QuarterlyTagCallback.DELETE_TAGS_CALLBACK, "季度会员即将到期");
                    }
                }
                return;
            // Kinds 2 and 3 repeat the thirty-day test of kind 1 and differ only in the tag string
            // and the callback objects passed along.
            case 2:
                if (success) {
                    String expiredDateMs = ((BillingStatus) billingStatus).getExpired_date_ms();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expiredDateMs, "billingStatus.expired_date_ms");
                    if (Long.parseLong(expiredDateMs) - (System.currentTimeMillis() / 1000) < TimeUnit.DAYS.toSeconds(30)) {
                        PushAgent pushAgent = PushAgent.getInstance((MainActivity) activity);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pushAgent, "PushAgent.getInstance(this)");
                        pushAgent.getTagManager().addTags(HalfYearTagCallback.ADD_TAGS_CALLBACK, "半年会员即将到期");
                    } else {
                        PushAgent pushAgent2 = PushAgent.getInstance((MainActivity) activity);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pushAgent2, "PushAgent.getInstance(this)");
                        pushAgent2.getTagManager().deleteTags(HalfYearTagCallback.DELETE_TAGS_CALLBACK, "半年会员即将到期");
                    }
                }
                return;
            case 3:
                if (success) {
                    String expiredDateMs = ((BillingStatus) billingStatus).getExpired_date_ms();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expiredDateMs, "billingStatus.expired_date_ms");
                    if (Long.parseLong(expiredDateMs) - (System.currentTimeMillis() / 1000) < TimeUnit.DAYS.toSeconds(30)) {
                        PushAgent pushAgent = PushAgent.getInstance((MainActivity) activity);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pushAgent, "PushAgent.getInstance(this)");
                        pushAgent.getTagManager().addTags(LanguageUtils.ADD_TAGS_CALLBACK, "年度会员即将到期");
                    } else {
                        PushAgent pushAgent2 = PushAgent.getInstance((MainActivity) activity);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pushAgent2, "PushAgent.getInstance(this)");
                        pushAgent2.getTagManager().deleteTags(LanguageUtils.DELETE_TAGS_CALLBACK, "年度会员即将到期");
                    }
                }
                return;
            default:
                // An unknown kind ends in a NullPointerException from throw null.
                throw null;
        }
    }
}
