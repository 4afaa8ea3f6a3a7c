/*
 * Checks the works list on SettingActivity against real files in the app's save folder. setUp
 * writes two empty files before the activity is built, then pumps the main looper until the
 * adapter holds both. The helpers sheet, press and saved let each test go through the real tap,
 * sheet and dialog steps, then check the result on disk and in the adapter.
 */
package com.music.wortkhjy.cut.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.*;
import com.music.wortkhjy.cut.activity.SettingActivity;
import com.music.wortkhjy.cut.ad.AdConfig;
import com.music.wortkhjy.cut.adapter.WorkAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;

/** My works on the 我的 screen: the saved files, and rename and delete from the sheet a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {
    private SettingActivity mine;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AdConfig.adClosed = true;
        TestSupport.grantStorageAndMic();
        // The files must exist before the activity is built for it to list them; "a.b.mp3" has two
        // dots, so the rename check can tell where the name is split.
        for (String name : new String[]{"a.b.mp3", "c.wav"}) new File(App.getContext().getSavePath(), name).createNewFile();
        mine = Robolectric.buildActivity(SettingActivity.class).setup().get();
        list = mine.findViewById(R.id.h0);
        // The list fills after setup returns, so this waits up to 5 s and fails with an
        // AssertionError if the count never reaches 2.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000);
    }

    /** Taps the work, then the sheet's item; returns the dialog that opens. */
    private Dialog sheet(String work, int item) {
        WorkAdapter adapter = (WorkAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getName().equals(work)) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // The latest dialog is the sheet just opened; clicking its item opens a second dialog,
        // which is then the latest and is returned.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void press(View v, String label) {
        // Buttons match too, since they are TextViews; every match in the tree is clicked, and the
        // looper is idled after each node so posted work runs.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) press(((ViewGroup) v).getChildAt(i), label);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean saved(String name) {
        return new File(App.getContext().getSavePath(), name).exists();
    }

    @Test
    public void renameKeepsWhatFollowsTheFirstDotAndRefusesAnEmptyName() {
        Dialog rename = sheet("a.b.mp3", R.id.w0);
        EditText name = rename.findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_edit_input);
        // The prompt holds the name up to the first dot: "a.b.mp3" gives "a", and entering "x"
        // below keeps ".b.mp3" to give "x.b.mp3".
        assertEquals("a", name.getText().toString());
        name.setText("");
        press(rename.getWindow().getDecorView(), "确定");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // An empty name is refused with a toast, and the dialog stays open.
        assertTrue(rename.isShowing());
        name.setText("x");
        press(rename.getWindow().getDecorView(), "确定");
        assertFalse(rename.isShowing());
        assertTrue(saved("x.b.mp3") && !saved("a.b.mp3"));
        assertTrue(((WorkAdapter) list.getAdapter()).getData().stream().anyMatch(m -> m.getName().equals("x.b.mp3")));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndShowsTheEmptyImageWhenNoneAreLeft() {
        View empty = mine.findViewById(R.id.n);
        for (String work : new String[]{"c.wav", "a.b.mp3"}) {
            // Checked before each deletion, so the empty view must stay gone while any work is
            // left and show only after the last.
            assertEquals(View.GONE, empty.getVisibility());
            Dialog ask = sheet(work, R.id.t0);
            // The confirm dialog alone deletes nothing; the file goes only after 确定.
            assertTrue(ask.isShowing() && saved(work));
            press(ask.getWindow().getDecorView(), "确定");
            assertFalse(saved(work));
        }
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
