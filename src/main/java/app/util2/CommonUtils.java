/*
 * Gathers unrelated static helpers that callers use for small steps: joining strings and builders,
 * short logging, index and random arithmetic, JSON and Retrofit or OkHttp setup, and Android view
 * work such as colours, visibility, toolbars and RecyclerView layout managers. The class has no
 * fields, so calls share no state beyond the objects passed in and global services such as the
 * default EventBus and shared preferences. Many methods take strings that serve only as the names
 * or expression texts for Kotlin Intrinsics null checks, which throw when a checked value is null.
 * Several methods change one argument and build from, tint or report a different one, so a caller
 * passes the same object twice when both steps should touch it.
 */
package app.util2;

import app.util.DimenUtils;
import androidx.core.content.ContextCompat;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.asm.MethodWriter;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONScanner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.billing.SubscriptionIntroFragment;
import com.ralnedex.lingoskill.deskill.ui.learn.DESyllableIntroductionActivity;
import com.ralnedex.lingoskill.espanskill.ui.learn.ESSyllableIntroductionActivity;
import com.ralnedex.lingoskill.espanskill.ui.learn.adapter.ESSyllableAdapter1;
import com.ralnedex.lingoskill.franchskill.ui.learn.FRSyllableIntroductionActivity;
import com.ralnedex.lingoskill.franchskill.ui.learn.FRSyllableIntroductionActivity2;
import com.ralnedex.lingoskill.franchskill.ui.learn.adapter.FRSyllableAdapter1;
import com.ralnedex.lingoskill.http.service.LoginService;
import com.ralnedex.lingoskill.itskill.ui.learn.ITSyllableIntroductionActivity;
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionFragment;
import com.ralnedex.lingoskill.object.Achievement;
import com.ralnedex.lingoskill.object.LanguageItem;
import com.ralnedex.lingoskill.object.Lesson;
import com.ralnedex.lingoskill.object.LessonDao;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ptskill.ui.syllable.PTSyllableIntroductionActivity;
import com.ralnedex.lingoskill.obdetix.ui.learn.RUSyllableIndexActivity;
import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity;
import com.ralnedex.lingoskill.ui.base.MeFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout;
import com.tencent.bugly.proguard.k;
import com.umeng.commonsdk.debug.UMLogUtils;

import app.syllable.learn.card.IntPair;
import app.util.AchievementStats;
import app.util.StringDecoder;
import app.util.AudioPlayer;
import app.base.rx.UiUtils;
import app.base.activity.BaseViewActivity;
import app.ui.learn.value.EndIndex;
import app.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import unnamed.MeFragmentClickListener;

public class CommonUtils {

    /**
     * Returns a mutable raw ArrayList whose only element is str; a null str is stored as a null
     * element rather than rejected.
     */
    public static ArrayList newSingleList(String str) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        return arrayList;
    }

    /**
     * Logs through the ExoPlayer Log wrapper with str2 as the tag and str followed by the decimal
     * i as the message: ("count=", 3, "Tag") logs "count=3" at warning level under "Tag".
     */
    public static void logWarn(String str, int i, String str2) {
        Log.w(str2, str + i);
    }

    /**
     * fromEnd counts back from the end: size 5 with fromEnd = 1 reads index 4. fromEnd = 0 or fromEnd > size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList arrayList, int fromEnd) {
        return arrayList.get(arrayList.size() - fromEnd);
    }

    /**
     * The two strings keep their argument order, so first sits at index 0 and second at index 1.
     */
    public static ArrayList newPairList(String first, String second) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(first);
        arrayList.add(second);
        return arrayList;
    }

    /**
     * The index is size + i, so i must be negative to land inside the list: with five elements, i
     * = -1 reads index 4 and i = -5 reads index 0, while i = 0 or any i below -size throws
     * IndexOutOfBoundsException.
     */
    public static Object getOffsetForward(List list, int i) {
        return list.get(list.size() + i);
    }

    public static ArrayList newTripleList(String str, String str2, String str3) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        arrayList.add(str2);
        arrayList.add(str3);
        return arrayList;
    }

    /**
     * Has the same shape as logWarn but logs at info level: the tag is str2 and the message is str
     * with i appended.
     */
    public static void logInfo(String str, int i, String str2) {
        Log.i(str2, str + i);
    }

    /**
     * Uses the same arithmetic as getFromEnd but accepts any List: i = 1 reads the last element, i
     * = size reads the first, and any i outside 1..size throws IndexOutOfBoundsException.
     */
    public static Object getFromEndList(List list, int i) {
        return list.get(list.size() - i);
    }

    public static ArrayList responseToList(Response response, String str) {
        // Only the null check on response runs, with str as the reported parameter name; the
        // response itself is not read and the result is always a new empty list.
        Intrinsics.checkNotNullParameter(response, str);
        return new ArrayList();
    }

    public static void formatException(String str, Exception exc) {
    }

    public static Object getNonNull(List list, int i, String str) {
        // As in getOffsetForward, i must be negative, so -1 reads the last element; the element
        // read is then checked, so a null stored at that index throws with str as the expression
        // text instead of being returned.
        Object obj = list.get(list.size() + i);
        Intrinsics.checkNotNullExpressionValue(obj, str);
        return obj;
    }

    /**
     * Kotlin's Regex.split keeps trailing empty strings, so splitting "a,b," on "," gives ["a",
     * "b", ""]. A limit of 0 means no limit, a limit of 2 stops after the first match ("a,b,c"
     * gives ["a", "b,c"]), and a negative limit throws IllegalArgumentException.
     */
    public static List<String> splitStrings(String regex, String input, int limit) {
        return new Regex(regex).split(input, limit);
    }

    /**
     * Logs at warning level with str3 as the tag and str joined to str2 as the message.
     */
    public static void logWarnStrings(String str, String str2, String str3) {
        Log.w(str3, str + str2);
    }

    public static Object buildApi(Retrofit.Builder builder, Retrofit.Builder builder2, String str, Class cls, String str2) {
        // The RxJava2 call adapter factory is added to builder, while the Retrofit instance is
        // built from builder2, so the adapter is part of the result only when both arguments are
        // the same builder. build throws IllegalStateException if no base URL was set, and create
        // returns a proxy that implements the interface cls.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit build = builder2.build();
        Intrinsics.checkNotNullExpressionValue(build, str);
        Object create = build.create(cls);
        Intrinsics.checkNotNullExpressionValue(create, str2);
        return create;
    }

    public static List<String> splitWithPrefix(String str, String str2, String str3, String str4, int i) {
        // str is only null-checked, with str2 as its expression text; the split works on str4 with
        // pattern str3 and follows the same limit rules as splitStrings.
        Intrinsics.checkNotNullExpressionValue(str, str2);
        return new Regex(str3).split(str4, i);
    }

    public static void addJsonElement(String json, String parseExpression, String objectExpression, JsonObject jsonObject, String key) {
        // JsonParser throws JsonSyntaxException for malformed text, and getAsJsonObject below
        // throws IllegalStateException when the parsed value is not an object, for example "[1]",
        // so jsonObject changes only when json holds an object.
        JsonElement parse = new JsonParser().parse(json);
        Intrinsics.checkNotNullExpressionValue(parse, parseExpression);
        JsonObject asJsonObject = parse.getAsJsonObject();
        Intrinsics.checkNotNullExpressionValue(asJsonObject, objectExpression);
        // An existing member named key is replaced, not duplicated.
        jsonObject.add(key, asJsonObject);
    }

    public static String substringBetween(int i, int i2, String str, int i3) {
        // Takes the characters from index i3 up to but not including i + i2: "hello" with i3 = 1,
        // i = 1 and i2 = 3 gives "ell". An end past the length or below i3 throws
        // IndexOutOfBoundsException.
        return str.subSequence(i3, i + i2).toString();
    }

    public static <T> List<T> subListFrom(ListIterator<T> listIterator, int extra, List<T> list) {
        // Kotlin's take returns the first nextIndex() + extra elements as a list. After two next()
        // calls nextIndex() is 2, so extra = 1 returns the first three elements; a count at or
        // above the size returns every element, and a negative count throws
        // IllegalArgumentException.
        return kotlin.collections.CollectionsKt.take(list, listIterator.nextIndex() + extra);
    }

    public static void setWordText(String str, String str2, StringBuilder sb, String str3, Word word) {
        // The word becomes the builder's full contents after str3 is appended, so any text already
        // in sb stays in front; sb also keeps the appended text. str is only null-checked.
        Intrinsics.checkNotNullExpressionValue(str, str2);
        sb.append(str3);
        word.setWord(sb.toString());
    }

    public static String substringSpan(int i, int i2, String str, int i3) {
        // Uses the same index rule as substringBetween, running from i3 up to i + i2 with the end
        // excluded.
        return str.subSequence(i3, i + i2).toString();
    }

    public static Matcher matchRegex(String value, String paramName, String regex, String input) {
        // Only value is null-checked. The pattern is compiled again on every call, and a malformed
        // regex throws PatternSyntaxException. The returned matcher has not searched yet, so
        // callers still have to call find or matches.
        Intrinsics.checkNotNullParameter(value, paramName);
        return Pattern.compile(regex).matcher(input);
    }

    public static void formatThrowable(String str, Throwable th) {
    }

    public static int computeLinear(int i, int i2, int i3, int i4) {
        // Plain int arithmetic that wraps silently on overflow: (2 * 3 + 1) * 4 = 28.
        return (i * i2 + i3) * i4;
    }

    public static OkHttpClient.Builder newClientBuilder(String str, String str2, String str3, String str4) {
        // Both null checks run before anything is built; the returned builder is fresh and carries
        // OkHttp's default settings.
        Intrinsics.checkNotNullParameter(str, str2);
        Intrinsics.checkNotNullParameter(str3, str4);
        return new OkHttpClient.Builder();
    }

    public static void appendChars(StringBuilder sb, String str, char c, String str2) {
        // Appends str, then the single char c, then str2: ("a", '=', "b") adds "a=b".
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    /**
     * Because suffix is a String, number is converted to text first: 7 + "a" gives "7a".
     */
    public static String concatIntString(int number, String suffix) {
        return number + suffix;
    }

    public static int hashMix(String str, int i, int i2) {
        // Overflow wraps silently, so the result can be negative. Since "abc".hashCode() is 96354,
        // the call ("abc", 1, 2) gives (96354 + 1) * 2 = 192710.
        return (str.hashCode() + i) * i2;
    }

    public static void logBuilder(StringBuilder sb, String str, AudioPlayer audioPlayer) {
        // The text passed to play is the builder's whole contents after str is appended, not str
        // alone.
        sb.append(str);
        audioPlayer.play(sb.toString());
    }

    public static String toHexAppend(int i, StringBuilder sb) {
        // Integer.toHexString reads i as unsigned and writes lowercase digits with no leading
        // zeros: 255 adds "ff" and -1 adds "ffffffff".
        sb.append(Integer.toHexString(i));
        return sb.toString();
    }

    public static OkHttpClient applyTimeout(OkHttpClient.Builder clientBuilder, long timeout, TimeUnit timeUnit, OkHttpClient.Builder clientBuilder2) {
        // The write timeout is set on clientBuilder, while the client is built from
        // clientBuilder2, so the timeout applies only when both arguments are the same builder. A
        // negative timeout throws IllegalArgumentException.
        clientBuilder.writeTimeout(timeout, timeUnit);
        return clientBuilder2.build();
    }

    public static void appendThree(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static String appendEncodedInt(int i, StringBuilder sb, String str) {
        // The text that UiUtils.getString returns for i goes in front of str, and the result is
        // the builder's full contents, including anything it held before.
        sb.append(UiUtils.getString(i));
        sb.append(str);
        return sb.toString();
    }

    public static EventBus postLessonEvent(int endIndex, EventBus eventBus) {
        // The event goes to eventBus, but the bus returned is the process-wide default, which is a
        // different object unless eventBus itself came from EventBus.getDefault().
        eventBus.post(new EndIndex(endIndex));
        return EventBus.getDefault();
    }

    public static void appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static String appendLongValue(long value, StringBuilder sb, String suffix) {
        // String.valueOf gives the plain decimal form, so -5 with suffix "s" adds "-5s".
        sb.append(String.valueOf(value));
        sb.append(suffix);
        return sb.toString();
    }

    public static JSONObject buildJsonPair(String str, String str2) throws JSONException {
        // With org.json, putting a null value removes the key instead of storing it, so a null
        // str2 leaves the object empty; a null key makes put throw.
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(str, str2);
        return jSONObject;
    }

    public static int randomMod(Random random, int i) {
        // Math.abs leaves Integer.MIN_VALUE negative, so when nextInt returns that one value the
        // result falls in -(i - 1)..0; for every other value it falls in 0..i - 1. An i of 0
        // throws ArithmeticException.
        return Math.abs(random.nextInt()) % i;
    }

    public static String appendResString(Context context, int stringId, StringBuilder sb, String suffix) {
        // An unknown stringId throws Resources.NotFoundException before sb is changed.
        sb.append(context.getString(stringId));
        sb.append(suffix);
        return sb.toString();
    }

    public static void setClickListener(int i, MeFragment meFragment, LinearLayout linearLayout) {
        // Replaces any click listener already set on linearLayout; the new listener is given both
        // i and meFragment.
        linearLayout.setOnClickListener(new MeFragmentClickListener(i, meFragment));
    }

    public static boolean isEndPunctuation(Word word, String str, BaseSentenceLayout.Companion companion) {
        // The word's text is null-checked first, with str as the expression text, and is then
        // judged by companion.isEndPunch.
        String word2 = word.getWord();
        Intrinsics.checkNotNullExpressionValue(word2, str);
        return companion.isEndPunch(word2);
    }

    public static String getTextString(TextView textView, String str) {
        // getText can return a styled CharSequence; toString drops the styling and keeps only the
        // characters.
        Intrinsics.checkNotNullExpressionValue(textView, str);
        return textView.getText().toString();
    }

    public static void putIntEntries(int i, HashMap hashMap, String str, int i2, String str2, int i3, String str3, int i4, String str4) {
        // The values are boxed to Integer. When two of the keys are equal, the later put wins, so
        // only the last value for that key remains.
        hashMap.put(str, i);
        hashMap.put(str2, i2);
        hashMap.put(str3, i3);
        hashMap.put(str4, i4);
    }

    public static boolean fileExists(String path) {
        // Returns false both when nothing exists at path and when its existence cannot be checked;
        // a directory counts as existing.
        return new File(path).exists();
    }

    public static String appendViewLabel(RecyclerView recyclerView, StringBuilder sb) {
        // Each part is written with its own toString, so a list with no adapter or layout manager
        // shows "null" for it; the leading space keeps this text apart from what sb already holds.
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static void postEvent(int endIndex, EventBus eventBus) {
        // Posts the same event as postLessonEvent but does not return a bus.
        eventBus.post(new EndIndex(endIndex));
    }

    public static ColorStateList tintFromColor(Context context, String str, Context context2, String str2, int i, String str3, ImageView imageView, String str4, String str5) {
        Intrinsics.checkNotNullExpressionValue(context, str);
        Intrinsics.checkNotNullParameter(context2, str2);
        // Resources.getColor reads the colour without applying a theme, and ColorStateList.valueOf
        // builds a list that gives that one colour for every state. imageView and the new list are
        // only null-checked, so nothing is tinted here; the caller applies the list.
        ColorStateList valueOf = ColorStateList.valueOf(context.getResources().getColor(i));
        Intrinsics.checkNotNullExpressionValue(valueOf, str3);
        Intrinsics.checkNotNullParameter(imageView, str4);
        Intrinsics.checkNotNullParameter(valueOf, str5);
        return valueOf;
    }

    public static String getAppString(LingoSkillApplication lingoSkillApplication, String str, int i, String str2) {
        // checkNotNull with no message throws NullPointerException when the application object is
        // null; getString then throws Resources.NotFoundException for an unknown id i.
        Intrinsics.checkNotNull(lingoSkillApplication);
        Resources resources = lingoSkillApplication.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, str);
        String string = resources.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, str2);
        return string;
    }

    public static void setBackgroundColorRes(Context context, String str, int i, View view) {
        Intrinsics.checkNotNullParameter(context, str);
        // Resolves colour resource i to an int and sets it as a plain colour background, which
        // replaces any non-colour background drawable the view had.
        view.setBackgroundColor(context.getResources().getColor(i));
    }

    public static char charFromEnd(String str, int i) {
        // i counts back from the end: "abc" with i = 1 gives 'c' and with i = 3 gives 'a', while i
        // = 0 or an i larger than the length throws StringIndexOutOfBoundsException.
        return str.charAt(str.length() - i);
    }

    public static String updateAchievementJson(Achievement achievement, Achievement achievement2) {
        // The learning seconds are written into achievement, but the JSON is built from
        // achievement2, so the new value appears in the JSON only when both arguments are the same
        // object. Gson serializes the object's fields, not its getters.
        achievement.setLearningseconds(AchievementStats.INSTANCE.sumDailyCounts(achievement));
        return new Gson().toJson(achievement2);
    }

    public static void setTextColorRes(Context context, String paramName, int colorId, TextView textView) {
        Intrinsics.checkNotNullParameter(context, paramName);
        textView.setTextColor(context.getResources().getColor(colorId));
    }

    public static Drawable getBackgroundChecked(ImageView imageView, String str, String str2, String str3) {
        // Runs three checks, on the view, on its background and on the background again as a
        // parameter, so a view with no background throws rather than returning null.
        Intrinsics.checkNotNullExpressionValue(imageView, str);
        Drawable background = imageView.getBackground();
        Intrinsics.checkNotNullExpressionValue(background, str2);
        Intrinsics.checkNotNullParameter(background, str3);
        return background;
    }

    public static String upperSubstring(Word word, String str, int i, int i2, String str2, String str3, StringBuilder sb, String str4, int i3) {
        // Uppercases word[i, i2) into sb and returns the word from index i3 onward. With "hello",
        // i = 0, i2 = 1 and i3 = 1, sb gets "H" and the result is "ello", so appending the result
        // capitalises the word. toUpperCase with no argument uses the device's default locale.
        String word2 = word.getWord();
        Intrinsics.checkNotNullExpressionValue(word2, str);
        String substring = word2.substring(i, i2);
        Intrinsics.checkNotNullExpressionValue(substring, str2);
        String upperCase = substring.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, str3);
        sb.append(upperCase);
        String word3 = word.getWord();
        Intrinsics.checkNotNullExpressionValue(word3, str4);
        return word3.substring(i3);
    }

    public static void setTextColorAttr(Context context, String str, Context context2, int i, TextView textView) {
        Intrinsics.checkNotNullExpressionValue(context, str);
        // Unlike its neighbours, this method takes the colour from context2 through
        // ContextCompat.getColor, which applies that context's theme on newer platform versions;
        // context is only null-checked.
        textView.setTextColor(ContextCompat.getColor(context2, i));
    }

    public static Drawable getDrawableRes(LingoSkillApplication lingoSkillApplication, LingoSkillApplication lingoSkillApplication2, int drawableId) {
        Intrinsics.checkNotNull(lingoSkillApplication);
        // The first application object is only null-checked and the drawable is loaded through the
        // second; the check after loading turns a null drawable into a NullPointerException, so
        // the method never returns null.
        Drawable drawable = ContextCompat.getDrawable(lingoSkillApplication2, drawableId);
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }

    public static int getColorRes(Context context, String paramName, int colorId) {
        Intrinsics.checkNotNullParameter(context, paramName);
        // Reads the colour without applying a theme; an unknown colorId throws
        // Resources.NotFoundException.
        return context.getResources().getColor(colorId);
    }

    public static void setTextColorWithContext(Context context, String str, Context context2, String str2, int i, TextView textView) {
        Intrinsics.checkNotNullExpressionValue(context, str);
        Intrinsics.checkNotNullParameter(context2, str2);
        textView.setTextColor(context.getResources().getColor(i));
    }

    public static Bundle makeBundle(String key, int value) {
        // The value is stored as an int, so it must be read back with getInt, which returns 0 for
        // a missing key.
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static String appendClassName(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

    public static int parseIntChecked(String str, String str2) {
        // Integer.valueOf accepts only an optional sign followed by decimal digits: "+42" and "-7"
        // parse, while " 42", "4.2" and "2147483648" throw NumberFormatException. The null check
        // after it cannot fail, because valueOf never returns null.
        Integer valueOf = Integer.valueOf(str);
        Intrinsics.checkNotNullExpressionValue(valueOf, str2);
        return valueOf.intValue();
    }

    public static DisplayMetrics getDisplayMetricsOf(LingoSkillApplication lingoSkillApplication, String str) {
        Intrinsics.checkNotNull(lingoSkillApplication);
        Resources resources = lingoSkillApplication.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, str);
        return resources.getDisplayMetrics();
    }

    public static String concatStringChar(String str, char c) {
        return str + c;
    }

    public static void setHolderBackground(Context context, String str, Context context2, String str2, int i, BaseViewHolder baseViewHolder, int i2) {
        // The colour comes from context alone, while context2 is only null-checked; i2 is the id
        // of the view inside the holder whose background changes, and i is the colour resource.
        Intrinsics.checkNotNullExpressionValue(context, str);
        Intrinsics.checkNotNullParameter(context2, str2);
        baseViewHolder.setBackgroundColor(i2, context.getResources().getColor(i));
    }

    public static DisplayMetrics getDisplayMetricsFrom(Context baseApplication, String str, String str2) {
        Intrinsics.checkNotNullExpressionValue(baseApplication, str);
        Resources resources = baseApplication.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, str2);
        return resources.getDisplayMetrics();
    }

    public static String concatStringInt(String prefix, int number) {
        return prefix + number;
    }

    public static void setHolderTextColor(Context context, String str, Context context2, String str2, int i, BaseViewHolder baseViewHolder, int i2) {
        // i2 picks the child view inside the holder and i is the colour resource, which is
        // resolved through context.
        Intrinsics.checkNotNullExpressionValue(context, str);
        Intrinsics.checkNotNullParameter(context2, str2);
        baseViewHolder.setTextColor(i2, context.getResources().getColor(i));
    }

    public static View inflateView(LayoutInflater layoutInflater, String paramName, int layoutId, ViewGroup viewGroup, boolean attachToRoot, String expression) {
        Intrinsics.checkNotNullParameter(layoutInflater, paramName);
        // When attachToRoot is true the view is attached to viewGroup, and inflate returns viewGroup itself
        // rather than the inflated child.
        View inflate = layoutInflater.inflate(layoutId, viewGroup, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(inflate, expression);
        return inflate;
    }

    public static String concatStringIntChar(String str, int i, char c) {
        return str + i + c;
    }

    public static void checkArgs(Context context, String str, String str2, String str3, String str4, String str5, Env env, String str6) {
        Intrinsics.checkNotNullParameter(context, str);
        Intrinsics.checkNotNullParameter(str2, str3);
        Intrinsics.checkNotNullParameter(str4, str5);
        Intrinsics.checkNotNullParameter(env, str6);
    }

    public static View findViewByIdChecked(View view, String str, String str2, BaseViewActivity baseViewActivity, String str3, View view2, String str4, int i) {
        // findViewById searches view and all its descendants and returns null when none has id i;
        // the other arguments are only null-checked.
        Intrinsics.checkNotNull(view);
        Intrinsics.checkNotNullParameter(str, str2);
        Intrinsics.checkNotNullParameter(baseViewActivity, str3);
        Intrinsics.checkNotNullParameter(view2, str4);
        return view.findViewById(i);
    }

    public static String substringFromEnd(String str, int i, int i2) {
        // The end index is length + i, so i is zero or negative: "hello" with i = -1 and i2 = 1
        // gives "ell", and i = 0 keeps everything from index i2 on.
        return str.substring(i2, str.length() + i);
    }

    public static void tintDrawable(Drawable drawable, ColorStateList colorStateList, ImageView imageView) {
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource; the image view shows this tinted wrapper, not
        // the original drawable.
        Drawable mutate = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(mutate, colorStateList);
        imageView.setImageDrawable(mutate);
    }

    public static View setGridManagerAndGet(RecyclerView recyclerView, String str, DESyllableIntroductionActivity dESyllableIntroductionActivity, int i, int i2) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        // GridLayoutManager uses i as its span count, which for a vertical list means i columns,
        // and it throws IllegalArgumentException when i is below 1; the view returned is the
        // activity's view with id i2, or null when no view has that id.
        recyclerView.setLayoutManager(new GridLayoutManager(dESyllableIntroductionActivity, i));
        return dESyllableIntroductionActivity.findViewById(i2);
    }

    /**
     * Trims trimCount characters from the end and starts at index start: "hello" with start = 0 and trimCount = 2 gives "hel".
     */
    public static String substringTrimEnd(String text, int trimCount, int start) {
        return text.substring(start, text.length() - trimCount);
    }

    /**
     * propertyName names a property that the view must expose a setter for, and values holds the colour
     * values to interpolate. The duration is in milliseconds. Animators have to be started on a
     * thread with a Looper.
     */
    public static void animateColor(View view, String propertyName, ArgbEvaluator argbEvaluator, Object[] values, long durationMs) {
        ObjectAnimator.ofObject(view, propertyName, argbEvaluator, values).setDuration(durationMs).start();
    }

    public static View setGridManagerAndGetEs(RecyclerView recyclerView, String str, ESSyllableIntroductionActivity eSSyllableIntroductionActivity, int i, int i2) {
        // Runs the same steps as setGridManagerAndGet, on a different activity type.
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setLayoutManager(new GridLayoutManager(eSSyllableIntroductionActivity, i));
        return eSSyllableIntroductionActivity.findViewById(i2);
    }

    public static String concatStringIntString(String str, int i, String str2) {
        return str + i + str2;
    }

    public static char charAtSum(int i, int i2, int i3, JSONLexerBase jSONLexerBase) {
        // Reads the lexer character at i + i2 + i3; the sum is plain int addition, and the caller
        // must keep it within the lexer's range.
        return jSONLexerBase.charAt(i + i2 + i3);
    }

    public static void setFrameVisibility(FrameLayout frameLayout, int i, FrameLayout frameLayout2, int i2) {
        // frameLayout gets visibility i, while frameLayout2 and i2 go only to
        // VdsAgent.onSetViewVisibility; the visibility helpers below follow the same split.
        Intrinsics.checkNotNull(frameLayout);
        frameLayout.setVisibility(i);
        VdsAgent.onSetViewVisibility(frameLayout2, i2);
    }

    public static View setAdapterAndGetView(RecyclerView recyclerView, String str, ESSyllableAdapter1 eSSyllableAdapter1, DESyllableIntroductionActivity dESSyllableIntroductionActivity, int i) {
        // Setting an adapter replaces any adapter the list had before; the view returned comes
        // from the activity, not from the list.
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setAdapter(eSSyllableAdapter1);
        return dESSyllableIntroductionActivity.findViewById(i);
    }

    public static String concatCheckedString(String prefix, int number, String paramName) {
        // Concatenation never yields null, so this check cannot fail.
        String result = prefix + number;
        Intrinsics.checkNotNullParameter(result, paramName);
        return result;
    }

    public static char charAtSumScanner(int i, int i2, int i3, JSONScanner jSONScanner) {
        // Uses the same index sum as charAtSum, read from a JSONScanner.
        return jSONScanner.charAt(i + i2 + i3);
    }

    public static void setFrameVisibilityChecked(FrameLayout frameLayout, String expression, int visibility, FrameLayout frameLayout2, int reportedVisibility) {
        Intrinsics.checkNotNullExpressionValue(frameLayout, expression);
        frameLayout.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(frameLayout2, reportedVisibility);
    }

    /**
     * (value - origin) * scale + offset, for example (5 - 1) * 2 + 3 = 11.
     */
    public static float lerp(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    public static String concatFourParts(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static int getResourceId(Context baseApplication, String expression, Resources resources, String name, String defType) {
        Intrinsics.checkNotNullExpressionValue(baseApplication, expression);
        // getIdentifier returns 0 when the app's package has no resource with that name and type,
        // so callers must treat 0 as not found.
        return resources.getIdentifier(name, defType, baseApplication.getPackageName());
    }

    public static void setLinearVisibility(LinearLayout linearLayout, int visibility, LinearLayout linearLayout2, int reportedVisibility) {
        Intrinsics.checkNotNull(linearLayout);
        linearLayout.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(linearLayout2, reportedVisibility);
    }

    public static View setAdapterAndGetEs(RecyclerView recyclerView, String str, ESSyllableAdapter1 eSSyllableAdapter1, ESSyllableIntroductionActivity eSSyllableIntroductionActivity, int i) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setAdapter(eSSyllableAdapter1);
        return eSSyllableIntroductionActivity.findViewById(i);
    }

    public static String concatStringLong(String str, long j) {
        return str + j;
    }

    public static String appendAllTo(StringBuilder sb, String first, String second, String third, StringBuilder sb2) {
        // sb keeps the three appended strings, and its whole contents, including anything it held
        // before, are then appended to sb2; the result is sb2's full contents.
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb2.append(sb.toString());
        return sb2.toString();
    }

    public static void setLinearVisibilityChecked(LinearLayout linearLayout, String str, int i, LinearLayout linearLayout2, int i2) {
        Intrinsics.checkNotNullExpressionValue(linearLayout, str);
        linearLayout.setVisibility(i);
        VdsAgent.onSetViewVisibility(linearLayout2, i2);
    }

    public static View setAdapterAndGetFr2(RecyclerView recyclerView, String str, ESSyllableAdapter1 eSSyllableAdapter1, FRSyllableIntroductionActivity2 fRSyllableIntroductionActivity2, int i) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setAdapter(eSSyllableAdapter1);
        return fRSyllableIntroductionActivity2.findViewById(i);
    }

    public static int getColorInt(Context context, String str, Context context2, String str2, int i) {
        Intrinsics.checkNotNullExpressionValue(context, str);
        Intrinsics.checkNotNullParameter(context2, str2);
        return context.getResources().getColor(i);
    }

    public static String uppercaseFromJson(StringBuilder sb, String castMessage, String upperCaseExpression, JSONObject jSONObject, String key) throws JSONException {
        // Kotlin's trim strips every character that Char.isWhitespace accepts, which covers more
        // characters than String.trim; the requireNonNull check after it cannot fail on a trimmed
        // string.
        String trimmed = kotlin.text.StringsKt.trim((CharSequence) sb.toString()).toString();
        Objects.requireNonNull(trimmed, castMessage);
        String upperCase = trimmed.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, upperCaseExpression);
        // The value read here is discarded. The call still throws JSONException when key is
        // missing, which aborts the method before anything is returned.
        jSONObject.getString(key);
        return upperCase;
    }

    public static void setRelativeVisibility(RelativeLayout relativeLayout, String str, int i, RelativeLayout relativeLayout2, int i2) {
        Intrinsics.checkNotNullExpressionValue(relativeLayout, str);
        relativeLayout.setVisibility(i);
        VdsAgent.onSetViewVisibility(relativeLayout2, i2);
    }

    public static View setGridManagerFr2(RecyclerView recyclerView, String str, FRSyllableIntroductionActivity2 fRSyllableIntroductionActivity2, int i, int i2) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setLayoutManager(new GridLayoutManager(fRSyllableIntroductionActivity2, i));
        return fRSyllableIntroductionActivity2.findViewById(i2);
    }

    public static String concatStringLongString(String str, long j, String str2) {
        return str + j + str2;
    }

    public static String putTwoAndToString(JSONObject jSONObject, String key, String value, String key2, String value2) throws JSONException {
        // If key2 equals key, the second value replaces the first.
        jSONObject.put(key, value);
        jSONObject.put(key2, value2);
        return jSONObject.toString();
    }

    public static int lengthDiff(String str, String str2, int i) {
        Intrinsics.checkNotNullExpressionValue(str, str2);
        // Returns the length minus i, so "hello" with i = 2 gives 3; the result can be negative.
        return str.length() - i;
    }

    public static View setLinearManagerAndGet(RecyclerView recyclerView, String str, FRSyllableIntroductionActivity fRSyllableIntroductionActivity, int i) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        // A LinearLayoutManager built from only a context lays the items out vertically and not
        // reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(fRSyllableIntroductionActivity));
        return fRSyllableIntroductionActivity.findViewById(i);
    }

    public static StringBuilder newStringBuilder(Object obj, String str) {
        // Throws NullPointerException with message str when obj is null; otherwise it returns a
        // new empty builder unrelated to obj.
        Objects.requireNonNull(obj, str);
        return new StringBuilder();
    }

    public static DisplayMetrics getDisplayMetrics(Context context, String str, String str2) {
        Objects.requireNonNull(context, str);
        Resources resources = context.getResources();
        Objects.requireNonNull(resources, str2);
        return resources.getDisplayMetrics();
    }

    public static int randomInt(int bound) {
        // nextInt(bound) returns a value in 0..bound - 1 and throws IllegalArgumentException when
        // bound is 0 or negative; a new Random is created on every call.
        return new Random().nextInt(bound);
    }

    public static void setViewVisibility(View view, String message, int visibility, View view2, int reportedVisibility) {
        Objects.requireNonNull(view, message);
        view.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(view2, reportedVisibility);
    }

    public static void setVisibilities(View view, int visibility, View view2, int reportedVisibility, View view3, int thirdVisibility) {
        // Only view and view3 change visibility; view2 with reportedVisibility is only passed to
        // VdsAgent.
        view.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(view2, reportedVisibility);
        view3.setVisibility(thirdVisibility);
    }

    public static StringBuilder addTwoProperties(JsonObject jsonObject, String key, String value, String key2, String value2) {
        // Gson's addProperty stores a null value as JsonNull rather than skipping it, and a
        // repeated key overwrites the earlier value; the builder returned is new and empty.
        jsonObject.addProperty(key, value);
        jsonObject.addProperty(key2, value2);
        return new StringBuilder();
    }

    /**
     * Study time in seconds as minutes, or hours and minutes from one hour on: 90 gives "1分钟",
     * 3720 gives "1小时2分钟".
     */
    public static String formatStudyTime(long seconds) {
        long minutes = seconds / 60;
        return minutes < 60 ? minutes + "分钟" : (minutes / 60) + "小时" + (minutes % 60) + "分钟";
    }

    public static String hashedConcat(String prefix, long id, String suffix, String expression) {
        // DimenUtils.encryptUrl receives the whole concatenation, so "a/", 42 and ".mp3" reach it
        // as "a/42.mp3".
        String hashed = DimenUtils.encryptUrl(prefix + id + suffix);
        Intrinsics.checkNotNullExpressionValue(hashed, expression);
        return hashed;
    }

    public static String appendPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        // getPositionDescription puts the parser's current position in the document into words,
        // and that text goes in front of str.
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static void setTextVisibility(TextView textView, int visibility, TextView textView2, int reportedVisibility) {
        Intrinsics.checkNotNull(textView);
        textView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(textView2, reportedVisibility);
    }

    public static View setGridManagerIt(RecyclerView recyclerView, String str, ITSyllableIntroductionActivity iTSyllableIntroductionActivity, int i, int i2) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setLayoutManager(new GridLayoutManager(iTSyllableIntroductionActivity, i));
        return iTSyllableIntroductionActivity.findViewById(i2);
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        // The fragment contributes its toString, and a null fragment contributes the text "null".
        return str + fragment + str2;
    }

    public static StringBuffer newStringBuffer(String str) {
        // StringBuffer synchronizes its methods, unlike the StringBuilder used elsewhere here; a
        // null str appends the text "null".
        return new StringBuffer().append(str);
    }

    /**
     * Only textView and textView3 change visibility; textView2 with reportedVisibility is only reported to
     * VdsAgent.
     */
    public static void setThreeVisibility(TextView textView, int visibility, TextView textView2, int reportedVisibility, TextView textView3, int thirdVisibility) {
        textView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(textView2, reportedVisibility);
        textView3.setVisibility(thirdVisibility);
    }

    public static View setGridManagerPt(RecyclerView recyclerView, String str, PTSyllableIntroductionActivity pTSyllableIntroductionActivity, int i, int i2) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setLayoutManager(new GridLayoutManager(pTSyllableIntroductionActivity, i));
        return pTSyllableIntroductionActivity.findViewById(i2);
    }

    public static String concatClass(String str, Class cls) {
        return str + cls;
    }

    public static StringBuilder newStringBuilderChar(char c) {
        return new StringBuilder().append(c);
    }

    public static void setTextVisibilityChecked(TextView textView, String str, int i, TextView textView2, int i2) {
        Intrinsics.checkNotNullExpressionValue(textView, str);
        textView.setVisibility(i);
        VdsAgent.onSetViewVisibility(textView2, i2);
    }

    public static View setAdapterAndGetPt(RecyclerView recyclerView, String str, ESSyllableAdapter1 pTHeavyTableAdapter, PTSyllableIntroductionActivity pTSyllableIntroductionActivity, int i) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setAdapter(pTHeavyTableAdapter);
        return pTSyllableIntroductionActivity.findViewById(i);
    }

    public static String concatObject(String str, Object obj) {
        return str + obj;
    }

    public static StringBuilder newStringBuilderIntChar(int number, char c) {
        return new StringBuilder().append(number).append(c);
    }

    public static void setButtonVisibility(AppCompatButton appCompatButton, String expression, int visibility, AppCompatButton appCompatButton2, int reportedVisibility) {
        Intrinsics.checkNotNullExpressionValue(appCompatButton, expression);
        appCompatButton.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(appCompatButton2, reportedVisibility);
    }

    public static ActionBar setupToolbar(Toolbar toolbar, String expression, String title, BaseViewActivity baseViewActivity, Toolbar toolbar2, boolean homeAsUp, boolean showHome) {
        Intrinsics.checkNotNullExpressionValue(toolbar, expression);
        toolbar.setTitle(title);
        // setSupportActionBar must run before getSupportActionBar, which would otherwise return
        // null and fail the check. The title goes on toolbar before toolbar2 becomes the action
        // bar; homeAsUp controls the up arrow and showHome the home element.
        baseViewActivity.setSupportActionBar(toolbar2);
        ActionBar supportActionBar = baseViewActivity.getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        supportActionBar.setDisplayShowHomeEnabled(showHome);
        return supportActionBar;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static StringBuilder newStringBuilderFromView(TextView textView) {
        Intrinsics.checkNotNull(textView);
        return new StringBuilder();
    }

    public static void setConstraintVisibility(ConstraintLayout constraintLayout, String str, int i, ConstraintLayout constraintLayout2, int i2) {
        Intrinsics.checkNotNullExpressionValue(constraintLayout, str);
        constraintLayout.setVisibility(i);
        VdsAgent.onSetViewVisibility(constraintLayout2, i2);
    }

    public static RequestBuilder loadImage(SubscriptionIntroFragment subscriptionIntroFragment, String str) {
        // requireContext throws IllegalStateException when the fragment is not attached; Glide
        // fetches nothing until the returned builder is given a target such as an image view.
        return Glide.with(subscriptionIntroFragment.requireContext()).load(str);
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static StringBuilder newBuilderChecked(TextView textView, String str) {
        Intrinsics.checkNotNullExpressionValue(textView, str);
        return new StringBuilder();
    }

    public static void setAdapterAndActivity(RecyclerView recyclerView, String str, FRSyllableAdapter1 fRSyllableAdapter1, FRSyllableIntroductionActivity fRSyllableIntroductionActivity, FRSyllableAdapter1 fRSyllableAdapter12) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setAdapter(fRSyllableAdapter1);
        // The list gets fRSyllableAdapter1, while the activity's setter gets fRSyllableAdapter12,
        // which is a separate argument.
        fRSyllableIntroductionActivity.setAdapter(fRSyllableAdapter12);
    }

    public static int randomMod2(int bound) {
        // Uses the same arithmetic and edge cases as randomMod, with a fresh Random on each call.
        return Math.abs(new Random().nextInt()) % bound;
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static StringBuilder visitMethod(MethodWriter methodWriter, int i, String str, String str2, String str3) {
        // Writes one method-call instruction with opcode i, owner str, name str2 and descriptor
        // str3 into the method being written; the builder returned is new and unrelated to that
        // call.
        methodWriter.visitMethodInsn(i, str, str2, str3);
        return new StringBuilder();
    }

    public static void setNestedScrollingDe(RecyclerView recyclerView, String str, boolean z, DESyllableIntroductionActivity dESSyllableIntroductionActivity, ESSyllableAdapter1 eSSyllableAdapter1) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        // With z = false the list stops sending nested scroll events to a scrolling parent; the
        // adapter is then handed to the activity rather than set on the list.
        recyclerView.setNestedScrollingEnabled(z);
        dESSyllableIntroductionActivity.setAdapter(eSSyllableAdapter1);
    }

    public static LoginService addLoginProperty(StringBuilder sb, String value, JsonObject jsonObject, String key) {
        // The property holds the builder's full contents after value is appended, not value alone;
        // the LoginService returned is a new instance.
        sb.append(value);
        jsonObject.addProperty(key, sb.toString());
        return new LoginService();
    }

    public static String regexReplaceAll(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10) {
        // Only str8 is searched, and str4 and str6 are only null-checked. In the replacement str9,
        // "$1" stands for group 1, so a literal "$" or "\" must be escaped, or replaceAll throws
        // or inserts a group.
        Pattern compile = Pattern.compile(str);
        Intrinsics.checkNotNullExpressionValue(compile, str2);
        Intrinsics.checkNotNullParameter(compile, str3);
        Intrinsics.checkNotNullParameter(str4, str5);
        Intrinsics.checkNotNullParameter(str6, str7);
        String replaceAll = compile.matcher(str8).replaceAll(str9);
        Intrinsics.checkNotNullExpressionValue(replaceAll, str10);
        return replaceAll;
    }

    public static int getFragmentColor(SyllableIntroductionFragment syllableIntroductionFragment, String str, String str2, int i) {
        // requireContext throws IllegalStateException when the fragment is detached, so this works
        // only while the fragment is attached.
        Context requireContext = syllableIntroductionFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, str);
        Intrinsics.checkNotNullParameter(requireContext, str2);
        return requireContext.getResources().getColor(i);
    }

    public static void setNestedScrollingEs(RecyclerView recyclerView, String str, boolean z, ESSyllableIntroductionActivity eSSyllableIntroductionActivity, ESSyllableAdapter1 eSSyllableAdapter1) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setNestedScrollingEnabled(z);
        eSSyllableIntroductionActivity.setAdapter(eSSyllableAdapter1);
    }

    public static IntPair addToListReturnNew(List list, IntPair intPair) {
        // The given pair stays in the list and a fresh IntPair is returned, so the caller can fill
        // the next pair without touching the one already stored.
        list.add(intPair);
        return new IntPair();
    }

    public static String regexReplaceFirst(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12) {
        Intrinsics.checkNotNullParameter(str, str2);
        // Works like regexReplaceAll except that only the first match in str10 is replaced, by
        // str11.
        Pattern compile = Pattern.compile(str3);
        Intrinsics.checkNotNullExpressionValue(compile, str4);
        Intrinsics.checkNotNullParameter(compile, str5);
        Intrinsics.checkNotNullParameter(str6, str7);
        Intrinsics.checkNotNullParameter(str8, str9);
        String replaceFirst = compile.matcher(str10).replaceFirst(str11);
        Intrinsics.checkNotNullExpressionValue(replaceFirst, str12);
        return replaceFirst;
    }

    public static StringBuilder addJsonProperties(JsonObject jsonObject, String str, String str2, String str3, String str4) {
        // Works like addTwoProperties: a null value becomes JsonNull, a repeated key overwrites,
        // and the returned builder is new and empty.
        jsonObject.addProperty(str, str2);
        jsonObject.addProperty(str3, str4);
        return new StringBuilder();
    }

    public static void setNestedScrollingFr(RecyclerView recyclerView, String str, boolean z, FRSyllableIntroductionActivity2 fRSyllableIntroductionActivity2, ESSyllableAdapter1 eSSyllableAdapter1) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setNestedScrollingEnabled(z);
        // Unlike the other nested-scrolling helpers, this one hands the adapter to the activity's
        // setAdapterAlphabet.
        fRSyllableIntroductionActivity2.setAdapterAlphabet(eSSyllableAdapter1);
    }

    public static LanguageItem createLanguageItem(int keyLanguage, String name, int studyLevel, String description) {
        // description is not a constructor argument, so it is set after the item is built.
        LanguageItem languageItem = new LanguageItem(keyLanguage, name, studyLevel);
        languageItem.setDescription(description);
        return languageItem;
    }

    /**
     * Integer division truncates: width 1080, divisor = 3 and offset = 10 give 370. Before layout the width
     * is 0, so the result is just offset. divisor = 0 throws ArithmeticException.
     */
    public static int computeWidthOffset(View view, int divisor, int offset) {
        return (view.getWidth() / divisor) + offset;
    }

    public static StringBuilder newBuilderWord(Word word, String str, String str2) {
        Intrinsics.checkNotNullParameter(word, str);
        return new StringBuilder().append(str2);
    }

    public static void setNestedScrollingPt(RecyclerView recyclerView, String str, boolean z, PTSyllableIntroductionActivity pTSyllableIntroductionActivity, ESSyllableAdapter1 pTHeavyTableAdapter) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, str);
        recyclerView.setNestedScrollingEnabled(z);
        pTSyllableIntroductionActivity.setAdapter(pTHeavyTableAdapter);
    }

    public static Lesson updateLessonSort(Lesson lesson, int i, LessonDao lessonDao, Lesson lesson2) {
        // The sort index is set on lesson, but lesson2 is the one stored; insertOrReplace adds a
        // new row or overwrites the row with the same key. The Lesson returned is new and empty.
        lesson.setSortIndex(i);
        lessonDao.insertOrReplace(lesson2);
        return new Lesson();
    }

    public static String appendUrl(String str, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(str));
        return sb.toString();
    }

    public static StringBuilder newBuilderChecked2(AudioPlayer audioPlayer) {
        Intrinsics.checkNotNull(audioPlayer);
        return new StringBuilder();
    }

    public static int lengthSum(String str, String str2, int i) {
        Intrinsics.checkNotNullExpressionValue(str, str2);
        // Returns the length plus i, so "abc" with i = 2 gives 5.
        return str.length() + i;
    }

    public static Env switchEnv(LanguageSwitchActivity languageSwitchActivity, String str) {
        // The entry is updated on the activity's environment, which is then fetched again and
        // returned.
        languageSwitchActivity.getEnv().updateEntry(str);
        return languageSwitchActivity.getEnv();
    }

    public static String appendIntString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilderString(String text) {
        return new StringBuilder().append(text);
    }

    public static k.a buildRequest(k source) {
        k.a result = new k.a();
        source.a(result);
        return result;
    }

    public static String appendLongString(StringBuilder sb, long value, String suffix) {
        // The long is written in decimal, so -3 with suffix "s" adds "-3s".
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderConcat(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static void checkViews(Word word, String str, TextView textView, String str2, TextView textView2, String str3, TextView textView3, String str4) {
        // Runs only null checks, each reporting its paired string as the parameter name; nothing
        // is read or changed.
        Intrinsics.checkNotNullParameter(word, str);
        Intrinsics.checkNotNullParameter(textView, str2);
        Intrinsics.checkNotNullParameter(textView2, str3);
        Intrinsics.checkNotNullParameter(textView3, str4);
    }

    public static Integer getColorInteger(Context context, String paramName, int colorId) {
        Intrinsics.checkNotNullParameter(context, paramName);
        // The colour int is boxed, so the Integer returned is never null.
        return context.getResources().getColor(colorId);
    }

    public static String appendObject(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilderLong(String str, long j, String str2) {
        return new StringBuilder().append(str).append(j).append(str2);
    }

    public static void appendActivityStrings(RUSyllableIndexActivity rUSyllableIndexActivity, int i, StringBuilder sb, String str, int i2) {
        // Both ids are resolved through the activity's resources, so an unknown id throws
        // Resources.NotFoundException; str goes between the two texts.
        sb.append(rUSyllableIndexActivity.getString(i));
        sb.append(str);
        sb.append(rUSyllableIndexActivity.getString(i2));
    }

    public static Integer getCardColor(CardView cardView) {
        // getDefaultColor gives the colour the list uses for any state it has no specific entry
        // for.
        return cardView.getCardBackgroundColor().getDefaultColor();
    }

    public static String appendMiddle(StringBuilder sb, String str, long j, String str2) {
        sb.append(str);
        sb.append(j);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder newBuilderChecked3(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, str2);
        return new StringBuilder();
    }

    public static void setLessonFields(StringDecoder decoder, String str, String str2, int i, Lesson lesson, StringDecoder decoder2, String str3, String str4, int i2, StringDecoder decoder3, String str5, String str6, int i3, long j, long j2) {
        // The three decoders run in order for the name, the description and the word list, each
        // with its own pair of strings and int; the level and unit ids are set last.
        lesson.setLessonName(decoder.decode(str, str2, i));
        lesson.setDescription(decoder2.decode(str3, str4, i2));
        lesson.setWordList(decoder3.decode(str5, str6, i3));
        lesson.setLevelId(j);
        lesson.setUnitId(j2);
    }

    public static Long getLongCursor(int offset, int index, Cursor cursor) {
        // The column index is offset + index, and it must be a valid column of the cursor's current row.
        return Long.valueOf(cursor.getLong(offset + index));
    }

    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithString(String str, String str2) {
        return new StringBuilder(str).append(str2);
    }

    public static void appendClassName2(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
    }

    public static String appendChecked(StringBuilder sb, String suffix, String paramName) {
        sb.append(suffix);
        String result = sb.toString();
        Intrinsics.checkNotNullParameter(result, paramName);
        return result;
    }

    public static StringBuilder newBuilderTwo(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static void logError(Exception exc, StringBuilder sb, String str) {
        // getMessage can return null, and appending a null String adds the text "null" to the
        // message.
        sb.append(exc.getMessage());
        Log.e(str, sb.toString());
    }

    /**
     * With bound = 6 and offset = 1 the result is 1..6. The same zero-divisor and Integer.MIN_VALUE edge
     * cases apply as in randomMod.
     */
    public static int randomPlusOffset(int bound, int offset) {
        return (Math.abs(new Random().nextInt()) % bound) + offset;
    }

    public static String appendWithInt(StringBuilder sb, String str, String str2, int i, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(i);
        sb.append(str3);
        return sb.toString();
    }

    public static StringBuilder newBuilderThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static void logErrorSafe(Exception exc, StringBuilder sb, String str) {
        // Logs the same way as logError.
        sb.append(exc.getMessage());
        Log.e(str, sb.toString());
    }

    public static String appendThreeStrings(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static int putAndSum(Integer num, HashMap hashMap, int i, int i2) {
        // The sum of i and i2 does not depend on addDailyCountsTo; it is computed only after that
        // call returns.
        AchievementStats.INSTANCE.addDailyCountsTo(num, hashMap);
        return i + i2;
    }

    public static void logErrorPush(Exception exc, StringBuilder sb, String str) {
        // Logs the same way as logError.
        sb.append(exc.getMessage());
        Log.e(str, sb.toString());
    }

    public static Object loadLessonChecked(long j, LessonDao lessonDao, String str) {
        // load returns null when no row has key j, and the check then throws with str as the
        // expression text, so the method never returns null.
        Object load = lessonDao.load(j);
        Intrinsics.checkNotNullExpressionValue(load, str);
        return load;
    }

    public static String appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static StringBuilder newBuilderFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static void setSpanColor(String str, int i, SpannableString spannableString, ForegroundColorSpan foregroundColorSpan, int i2, int i3) {
        // The span starts at i2 and ends at str.length() + i, so str "abc" with i = 2 and i2 = 2
        // covers [2, 5). i3 holds the span flags, and an end past the text or below the start
        // throws IndexOutOfBoundsException.
        spannableString.setSpan(foregroundColorSpan, i2, str.length() + i, i3);
    }

    public static Object getTagChecked(View view, String str, String str2) {
        // A view with no tag makes requireNonNull throw NullPointerException with message str2
        // instead of returning null.
        Intrinsics.checkNotNullExpressionValue(view, str);
        Object tag = view.getTag();
        Objects.requireNonNull(tag, str2);
        return tag;
    }

    /** The id of the last help-desk message seen, kept in the KF5 preferences ("kf5_sdk"); 0 when none. */
    public static long getMessageId(Context context) {
        return context.getSharedPreferences("kf5_sdk", Context.MODE_PRIVATE).getLong("message_id", 0L);
    }
}
