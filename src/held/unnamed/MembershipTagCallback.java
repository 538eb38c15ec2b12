/*
 * Checks, after an earlier push tag operation succeeds, whether one membership expiry tag should
 * be on the device. It reads the stored expiry value, compares it with the current time in
 * seconds, and then adds or deletes that tag through the push agent of the held activity. The kind
 * chooses the tag and the window: kind 0 uses seven days and kinds 1 to 3 use thirty. The add and
 * delete calls each pass a shared callback instance held by another class. A failed operation
 * changes nothing.
 */
package unnamed;

import com.ralnedex.lingoskill.object.BillingStatus;
import com.ralnedex.lingoskill.ui.base.MainActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.concurrent.TimeUnit;

public final class MembershipTagCallback implements TagManager.TCallBack {
    /**
     * Selects the branch in onMessage. Values 0 to 3 each handle one tag, and any other value
     * makes onMessage throw.
     */
    public final int kind;
    /**
     * Must be a MainActivity by the time onMessage succeeds, because every branch casts it before
     * getting the PushAgent.
     */
    public final Object activity;
    /**
     * Must be a BillingStatus. Only its expiry string is read.
     */
    public final Object billingStatus;

    @Override
    public final void onMessage(boolean success, ITagManager.Result result) {
        switch (this.kind) {
            case 0:
                ITagManager.Result result2 = (ITagManager.Result) result;
                // Only a successful tag operation triggers the expiry check. A failure returns
                // without touching any tag.
                if (success) {
                    BillingStatus billingStatus = (BillingStatus) this.billingStatus;
                    String expiredDateMs = billingStatus.getExpired_date_ms();
                    // Whole seconds since the epoch. Integer division drops the milliseconds.
                    long currentTimeMillis = System.currentTimeMillis() / ((long) 1000);
                    // Parses the stored expiry as a long and subtracts the current seconds. A gap
                    // under 604800 (seven days) adds the tag. For example, an expiry 500000 ahead
                    // gives 500000 < 604800, so the tag is added. An expiry already passed gives a
                    // negative gap and is tagged too. A string that is not a decimal long makes
                    // parseLong throw NumberFormatException.
                    if (Long.parseLong(expiredDateMs) - currentTimeMillis < TimeUnit.DAYS.toSeconds(7)) {
                        PushAgent instance = PushAgent.getInstance((MainActivity) this.activity);
                        instance.getTagManager().addTags(TagCallback.ZERO_CALLBACK, "月度会员即将到期");
                        return;
                    }
                    // The gap is seven days or more, so the tag is removed if present.
                    PushAgent instance2 = PushAgent.getInstance((MainActivity) this.activity);
                    instance2.getTagManager().deleteTags(TagCallback.ONE_CALLBACK, "月度会员即将到期");
                    return;
                }
                return;
            case 1:
                ITagManager.Result result3 = (ITagManager.Result) result;
                if (success) {
                    String expiredDateMs2 = ((BillingStatus) this.billingStatus).getExpired_date_ms();
                    long currentTimeMillis2 = System.currentTimeMillis() / ((long) 1000);
                    // Kinds 1 to 3 use a window of 2592000 seconds (thirty days) instead of seven
                    // days.
                    if (Long.parseLong(expiredDateMs2) - currentTimeMillis2 < TimeUnit.DAYS.toSeconds(30)) {
                        PushAgent instance3 = PushAgent.getInstance((MainActivity) this.activity);
                        instance3.getTagManager().addTags(QuarterlyTagCallback.instanceZero, "季度会员即将到期");
                        return;
                    }
                    PushAgent instance4 = PushAgent.getInstance((MainActivity) this.activity);
                    instance4.getTagManager().deleteTags(QuarterlyTagCallback.instanceOne, "季度会员即将到期");
                    return;
                }
                return;
            case 2:
                ITagManager.Result result4 = (ITagManager.Result) result;
                if (success) {
                    String expiredDateMs3 = ((BillingStatus) this.billingStatus).getExpired_date_ms();
                    long currentTimeMillis3 = System.currentTimeMillis() / ((long) 1000);
                    if (Long.parseLong(expiredDateMs3) - currentTimeMillis3 < TimeUnit.DAYS.toSeconds(30)) {
                        PushAgent instance5 = PushAgent.getInstance((MainActivity) this.activity);
                        instance5.getTagManager().addTags(TagResultHandlerSimple.CALLBACK_0, "半年会员即将到期");
                        return;
                    }
                    PushAgent instance6 = PushAgent.getInstance((MainActivity) this.activity);
                    instance6.getTagManager().deleteTags(TagResultHandlerSimple.CALLBACK_1, "半年会员即将到期");
                    return;
                }
                return;
            case 3:
                ITagManager.Result result5 = (ITagManager.Result) result;
                if (success) {
                    String expiredDateMs4 = ((BillingStatus) this.billingStatus).getExpired_date_ms();
                    long currentTimeMillis4 = System.currentTimeMillis() / ((long) 1000);
                    if (Long.parseLong(expiredDateMs4) - currentTimeMillis4 < TimeUnit.DAYS.toSeconds(30)) {
                        PushAgent instance7 = PushAgent.getInstance((MainActivity) this.activity);
                        instance7.getTagManager().addTags(YearlyTagCallback.ZERO_CALLBACK, "年度会员即将到期");
                        return;
                    }
                    PushAgent instance8 = PushAgent.getInstance((MainActivity) this.activity);
                    instance8.getTagManager().deleteTags(YearlyTagCallback.ONE_CALLBACK, "年度会员即将到期");
                    return;
                }
                return;
            default:
                // throw null raises a NullPointerException for any kind outside 0 to 3.
                throw null;
        }
    }

    /**
     * Nothing is checked here. A field of the wrong type fails only when its cast runs in
     * onMessage.
     */
    public MembershipTagCallback(int kind, Object activity, Object billingStatus) {
        this.kind = kind;
        this.activity = activity;
        this.billingStatus = billingStatus;
    }
}
