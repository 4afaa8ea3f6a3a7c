/*
 * Works the lyrics notebook: the add button and the rows on Tab5Fragment start LogActivity, whose
 * entries LitePal stores and the tab lists. Robolectric records started activities without running
 * them, so save builds each LogActivity from the recorded intent. It pauses the main activity
 * first and resumes it afterwards, and the list is checked once it has resumed. The second test
 * opens LogActivity alone and checks that saving nothing is refused.
 */
package com.music.wortkhjy.cut.guess;

import static com.music.wortkhjy.cut.guess.GuessLyricsTest.byText;
import static com.music.wortkhjy.cut.guess.GuessLyricsTest.dialogWith;
import static com.music.wortkhjy.cut.guess.GuessLyricsTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.activity.LogActivity;
import com.music.wortkhjy.cut.activity.MainActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.entity.LogModel;
import com.music.wortkhjy.cut.entity.MediaModel;
import com.music.wortkhjy.cut.fragment.Tab5Fragment;
import com.music.wortkhjy.cut.view.PickerMediaContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LyricsNotebookTest {

    /** Opens the LogActivity that the tab started, types the entry, picks the picture if given, saves. */
    static LogActivity save(ActivityController<MainActivity> mc, String title, String content, String picture) {
        // Takes the intent of the last activity started, so each save works on the newest one.
        Intent intent = shadowOf(mc.get()).getNextStartedActivity();
        mc.pause();
        LogActivity log = Robolectric.buildActivity(LogActivity.class, intent).setup().get();
        ((EditText) log.findViewById(R.id.title)).setText(title);
        ((EditText) log.findViewById(R.id.content)).setText(content);
        if (picture != null) {
            log.findViewById(R.id.add).performClick();
            MediaModel m = new MediaModel();
            m.setPath(picture);
            ArrayList<MediaModel> picked = new ArrayList<>(List.of(m));
            // The picker screen never runs: its result is handed back with request code 1 and one
            // MediaModel that has only a path.
            shadowOf(log).receiveResult(shadowOf(log).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra(PickerMediaContract.EXTRA_REQUEST_CODE, 1).putParcelableArrayListExtra(PickerMediaContract.EXTRA_RESULT, picked));
        }
        // The top bar's right text saves the entry.
        log.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        mc.resume();
        idle();
        return log;
    }

    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void addEditAndDeleteEntries() {
        AdConfig.adClosed = true;
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = GuessLyricsTest.tab(mc.get(), Tab5Fragment.class);
        RecyclerView list = tab.findViewById(R.id.list1);
        // The empty image shows before any entry is added.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_empty).getVisibility());
        tab.findViewById(R.id.add).performClick();
        idle();
        // Saving finishes LogActivity.
        assertTrue(save(mc, "晴天", "故事的小黄花", "/sdcard/Pictures/sky.png").isFinishing());
        tab.findViewById(R.id.add).performClick();
        idle();
        // An entry with content and no title is accepted.
        save(mc, "", "只有内容", null);
        assertEquals(View.GONE, tab.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(2, list.getChildCount());
        // The newest entry comes first, so the untitled one is row 0; row 1 shows today's date as
        // yyyy/MM/dd.
        assertEquals("", title(list, 0));
        assertEquals("晴天", title(list, 1));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
                ((TextView) list.getChildAt(1).findViewById(R.id.time)).getText().toString());

        list.getChildAt(1).performClick();
        idle();
        // peek leaves the intent in place for save to take; an edit starts with type 1 and the
        // entry's current content.
        Intent edit = shadowOf(mc.get()).peekNextStartedActivity();
        assertEquals(1, edit.getIntExtra("type", -1));
        assertEquals("故事的小黄花", edit.getStringExtra("content"));
        save(mc, "晴天（改）", "故事的小黄花\n从出生那年就飘着", null);
        // Ordered by id descending, so row 1 is the first entry. There are still two rows after
        // the edit, so it was updated in place, and its picture was kept since none was picked
        // this time.
        List<LogModel> rows = LitePal.order("id desc").find(LogModel.class);
        assertEquals(2, rows.size());
        assertEquals("晴天（改）", rows.get(1).getTitle());
        assertEquals("/sdcard/Pictures/sky.png", rows.get(1).getImg());
        assertEquals("晴天（改）", title(list, 1));

        list.getChildAt(0).performLongClick();
        idle();
        // A long press asks first; 删除 removes the entry from both the list and the database.
        byText(dialogWith("确定要删除这条歌词吗？").getWindow().getDecorView(), "删除").performClick();
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals("晴天（改）", title(list, 0));
        assertEquals(1, LitePal.findAll(LogModel.class).size());
        mc.pause().stop().destroy();
    }

    @Test
    public void emptyEntryIsRefused() {
        AdConfig.adClosed = true;
        // type 0, with both fields left empty.
        ActivityController<LogActivity> lc = Robolectric.buildActivity(LogActivity.class, new Intent().putExtra("type", 0)).setup();
        lc.get().findViewById(R.id.top_bar_right_text).performClick();
        idle();
        dialogWith("请输入内容！");
        // The dialog shows, the activity stays open and nothing is stored.
        assertFalse(lc.get().isFinishing());
        assertTrue(LitePal.findAll(LogModel.class).isEmpty());
    }
}
