/*
 * Exercises the media picker only through PickerMediaContract: it builds the launch intent from a
 * parameter and parses the activity's result code and intent back into a PickerMediaResult. Each
 * test creates empty files under DCIM with descending modification times, so the list order is
 * known. It then taps rows by adapter position and checks the tips, the selection and the returned
 * result.
 */
package com.music.wortkhjy.cut.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.TestSupport;
import com.music.wortkhjy.cut.adapter.PickerMediaAdapter;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;
import com.music.wortkhjy.cut.entity.PickerMediaResult;
import com.music.wortkhjy.cut.fragment.ToolsTest;
import com.music.wortkhjy.cut.view.PickerMediaContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;

/** The picker through its contract, on files put in external storage (newest first). */
@RunWith(RobolectricTestRunner.class)
public class PickerMediaTest {
    /**
     * The same contract instance both builds the intent and parses the result, so the request code
     * round-trips through it.
     */
    private final PickerMediaContract contract = new PickerMediaContract();
    private PickerMediaActivity picker;
    private RecyclerView grid;

    private File[] open(PickerMediaParameter parameter, String... names) throws Exception {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            (files[i] = new File(Environment.getExternalStorageDirectory(), "DCIM/" + names[i])).getParentFile().mkdirs();
            files[i].createNewFile();
            // Times fall by 1000 ms per name, so earlier names are newer and appear first in the
            // list.
            files[i].setLastModified(2_000_000_000_000L - i * 1000L);
        }
        picker = Robolectric.buildActivity(PickerMediaActivity.class,
                contract.createIntent(RuntimeEnvironment.getApplication(), parameter)).setup().get();
        grid = picker.findViewById(R.id.picker_list);
        // The list is filled in the background, so this waits up to 5 s for at least one row.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 0, 5000);
        return files;
    }

    private void tap(int... positions) {
        // Positions are adapter positions. A row that is not laid out has no view holder, and
        // tapping it would throw a NullPointerException.
        for (int p : positions) grid.findViewHolderForAdapterPosition(p).itemView.performClick();
    }

    private PickerMediaResult result() {
        return contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void picksTwoOfThreePicturesAndReturnsThemWithTheRequestCode() throws Exception {
        // Of the five names, only a.png, b.jpg and c.png are pictures. Newest first, they sit at
        // positions 0, 1 and 2.
        File[] f = open(new PickerMediaParameter().picture().max(2).min(2).requestCode(7), "a.png", "b.jpg", "c.png", "v.mp4", "s.mp3");
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(2);
        picker.findViewById(R.id.picker_confirm).performClick();
        assertTrue(ToolsTest.tip().contains("至少选择2个"));
        // With one picked and min 2, confirm shows a tip and keeps the picker open.
        assertFalse(picker.isFinishing());
        // Taps b.jpg (position 1), which makes two picks; a.png (position 0) is then refused
        // because the limit is 2.
        tap(1, 0); // the third one is refused at the limit
        assertTrue(ToolsTest.tip().contains("最多只能选择2个"));
        picker.findViewById(R.id.picker_confirm).performClick();
        PickerMediaResult result = result();
        assertTrue(result.isPicked());
        assertEquals(7, result.getRequestCode());
        // The result lists picks in tap order (c.png, then b.jpg), not in list order.
        assertEquals(ToolsTest.models(f[2], f[1]), result.getResultData());
    }

    @Test
    public void singleSelectReplacesTheChoiceAndBackCancels() throws Exception {
        File[] f = open(new PickerMediaParameter().audio().requestCode(3), "a.mp3", "b.wav");
        tap(0, 1);
        // With only audio() and a code set, tapping a second row replaces the first, so only b.wav
        // stays selected.
        assertEquals(ToolsTest.models(f[1]), ((PickerMediaAdapter) grid.getAdapter()).getSelectedItems());
        picker.onBackPressed();
        PickerMediaResult result = result();
        // Back yields a result that is not picked but keeps request code 3 and holds an empty
        // list.
        assertFalse(result.isPicked());
        assertEquals(3, result.getRequestCode());
        assertTrue(result.getResultData().isEmpty());
    }
}
