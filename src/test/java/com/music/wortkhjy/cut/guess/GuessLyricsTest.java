/*
 * Plays the lyric-guessing game through its real screens: the first song list on the main screen's
 * Tab4Frament starts GuessLyricsActivity, and answers are spelled by tapping choice tiles. The
 * level label, answer slots, dialogs and toasts are checked after each step. The static helpers
 * byText, tab, dialogWith and idle are shared with LyricsNotebookTest. The last test checks
 * ChineseNumbers.toChinese against fixed number and text pairs.
 */
package com.music.wortkhjy.cut.guess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.GuessLyricsActivity;
import com.music.wortkhjy.cut.activity.MainActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.fragment.Tab4Frament;
import com.music.wortkhjy.cut.util.ChineseNumbers;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuessLyricsTest {

    @Before
    public void noAds() {
        AdConfig.adClosed = true;
    }

    static void idle() {
        // Advances the looper clock by 100 ms, so tasks posted with a delay up to that also run,
        // not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown view with this text under root, or null. */
    public static View byText(View root, String text) {
        // Searches depth-first and returns the first match in child order; a hidden view with the
        // same text is skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = byText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    public static View tab(MainActivity main, Class<?> type) {
        // Returns the root view of the first attached fragment of that class, or fails with the
        // class name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName());
    }

    static void tap(RecyclerView list, int position) {
        // Scrolling first gives an off-screen position a view holder; without it
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static List<?> items(GuessLyricsActivity g, int id) {
        // Reads the adapter data, not the views: each list1 slot is a string that is "" when
        // empty, and list2 holds one-character tiles.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) g.findViewById(id)).getAdapter()).getData();
    }

    /** Taps the choice tiles that spell the text. */
    static void spell(GuessLyricsActivity g, String text) {
        // indexOf finds the first tile with the character, so a repeated character taps the same
        // tile each time.
        for (char c : text.toCharArray()) tap(g.findViewById(R.id.list2), items(g, R.id.list2).indexOf(String.valueOf(c)));
    }

    static String level(GuessLyricsActivity g) {
        return ((TextView) g.findViewById(R.id.level)).getText().toString();
    }

    static Dialog dialogWith(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text, d != null && d.isShowing() && byText(d.getWindow().getDecorView(), text) != null);
        return d;
    }

    @Test
    public void rightAnswersOpenTheNextLevelAndClearTheLast() {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        ((RecyclerView) tab(mc.get(), Tab4Frament.class).findViewById(R.id.list)).getChildAt(0).performClick();
        idle();
        Intent intent = shadowOf(mc.get()).getNextStartedActivity();
        // Row 0 of the song list gives mType 0, the position that Tab4Model.getTab3 lists first.
        assertEquals(0, intent.getIntExtra("mType", -1));
        GuessLyricsActivity g = Robolectric.buildActivity(GuessLyricsActivity.class, intent).setup().get();
        assertEquals("第一关", level(g));
        // Level one's answer 我们一起颤抖 has six characters, so there are six empty slots, to be filled
        // from 20 tiles.
        assertEquals(List.of("", "", "", "", "", ""), items(g, R.id.list1));
        assertEquals(20, items(g, R.id.list2).size());
        spell(g, "我们一起颤抖");
        byText(dialogWith("回答正确,是否进入下一关？").getWindow().getDecorView(), "确定").performClick();
        idle();
        assertEquals("第二关", level(g));
        assertTrue(((TextView) g.findViewById(R.id.lyrics)).getText().toString().startsWith("既然爱了就不后悔"));
        // Five presses from level two: four reach level six, the last, and the fifth only shows
        // the toast.
        for (int i = 0; i < 5; i++) {
            g.findViewById(R.id.next).performClick();
            idle();
        }
        assertEquals("第六关", level(g));
        assertEquals("已经是最后一关了", ShadowToast.getTextOfLatestToast());
        spell(g, "小酒窝");
        // Answering the last level opens the completion dialog instead of the next-level prompt.
        dialogWith("恭喜您已通关");
        mc.pause().stop().destroy();
    }

    @Test
    public void wrongAnswerShowsTheTipAndEmptiesTheSlots() {
        // mType 2 opens the game straight away, without the main screen.
        GuessLyricsActivity g = Robolectric.buildActivity(GuessLyricsActivity.class,
                new Intent().putExtra("mType", 2)).setup().get();
        List<?> tiles = items(g, R.id.list2);
        assertTrue(tiles.containsAll(List.of("伸", "出", "你", "双", "手")));
        String wrong = null;
        // Keeps the last tile in list order that is not in the answer, so the fifth slot gets a
        // wrong character.
        for (Object t : tiles) if (!"伸出你双手".contains((String) t)) wrong = (String) t;
        spell(g, "伸出你双" + wrong);
        dialogWith("回答错误");
        assertEquals(List.of("", "", "", "", ""), items(g, R.id.list1));
        spell(g, "伸出");
        // Slots fill from left to right.
        assertEquals(List.of("伸", "出", "", "", ""), items(g, R.id.list1));
        g.findViewById(R.id.pre).performClick();
        idle();
        // Going back from the first level only shows a toast.
        assertEquals("现在是第一关", ShadowToast.getTextOfLatestToast());
        g.findViewById(R.id.hint).performClick();
        idle();
        dialogWith("歌曲：明天会更好");
        // half-filled slots do not carry over to the next level
        g.findViewById(R.id.next).performClick();
        idle();
        spell(g, "在我心中");
        dialogWith("回答正确,是否进入下一关？");
    }

    @Test
    public void chineseNumbers() {
        // Covers a zero inside a number (101 gives 一百零一), a trailing zero (110 gives 一百一十), a
        // leading 十 with no 一 (10, 12, 100000), zeros across the 万 and 亿 groups (100010000 gives
        // 一亿零一万) and a minus sign (-12 gives 负十二).
        int[] n = {0, 1, 10, 12, 20, 101, 110, 1001, 10010, 100000, 110000, 100010000, 2000000001, -12};
        String[] s = {"零", "一", "十", "十二", "二十", "一百零一", "一百一十", "一千零一", "一万零一十", "十万", "十一万",
                "一亿零一万", "二十亿零一", "负十二"};
        for (int i = 0; i < n.length; i++) assertEquals(s[i], ChineseNumbers.toChinese(n[i]));
    }
}
