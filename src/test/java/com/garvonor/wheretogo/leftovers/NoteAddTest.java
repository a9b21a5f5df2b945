/*
 * Opens the note-adding screen for a logged-in user and types a title and body, then saves. It
 * checks that the local note store holds exactly one note, not yet uploaded, with that text.
 */
package com.garvonor.wheretogo.leftovers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.pictures.PicHost;
import com.garvonor.wheretogo.pictures.PicSession;
import com.garvonor.wheretogo.ui.activity.NoteAddActivity;
import com.garvonor.wheretogo.utils.ContantParmer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The note screen (nothing starts it; opened as OpenLeftovers does): a note typed in is kept as typed. */
@RunWith(RobolectricTestRunner.class)
public class NoteAddTest {

    @Test
    public void typedNoteIsSaved() {
        PicSession.login(Host.prepare(), "13800000091", "笔记");
        PicHost.grantAll();
        // TYPE is 0 here, while the OpenLeftovers row for this screen puts 1 under the same key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteAddActivity.class).putExtra(ContantParmer.TYPE, 0);
        NoteAddActivity add = Robolectric.buildActivity(NoteAddActivity.class, intent).setup().get();
        // The location is fed after setup and before the idle, so the screen can take its position
        // before the fields are filled and saved.
        PicHost.feed(30.25, 120.16);
        Host.idle(100);
        ((EditText) add.findViewById(R.id.ed_title)).setText("断桥");
        ((EditText) add.findViewById(R.id.ed_content)).setText("雪后初晴");
        add.findViewById(R.id.tv_save).performClick();   // saved on this phone only
        // Only notes not yet uploaded are queried, so a note that went to the server would not be
        // counted here.
        List<NoteBean> notes = DaoUtlis.queryNoteNoUploadAll();
        assertEquals(1, notes.size());
        assertEquals("断桥", notes.get(0).getTitle());
        assertEquals("雪后初晴", notes.get(0).getContext());
    }
}
