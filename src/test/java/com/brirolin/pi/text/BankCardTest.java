/*
 * Runs the bank card screen on generated photos of text. scan opens CardIdentifyActivity the way
 * the camera screen does, through nav and the intent it starts, waits until the card type label is
 * filled, and then settles for the history row. A readable number must fill the number, bank and
 * type fields; on save the screen must finish and leave one CardManager row with the same values
 * and a server index of 7. A photo without a number must leave the fields empty or unrecognised,
 * and a save must neither finish the screen nor store anything. NATIVE graphics lets the photos be
 * drawn and decoded.
 */
package com.brirolin.pi.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.dao.CardManager;
import com.brirolin.pi.common.old.po.CardPo;
import com.brirolin.pi.ui.activity.idf.CardIdentifyActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * A photo of a bank card number shows the number, the card type and the bank, and is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardTest {

    private StubServer server;

    @Before
    public void setUp() {
        Ui.reset();
        server = Ui.startServer();
        Photos.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the card screen on the photo as the camera screen does, and waits for recognition.
     */
    private CardIdentifyActivity scan(File photo) {
        // nav only starts the activity. Ui.lastStarted picks up that intent, so the screen is
        // built with exactly the extras nav put in.
        CardIdentifyActivity.nav(RuntimeEnvironment.getApplication(), photo.getPath());
        CardIdentifyActivity screen = Robolectric.buildActivity(CardIdentifyActivity.class, Ui.lastStarted()).setup().get();
        TextView type = screen.findViewById(R.id.bank_card_type);
        // Waiting on the type label covers both outcomes, since the label is filled both for a
        // recognised card and with the unrecognised text.
        Photos.until(() -> type.length() > 0);
        // The history row is written right after the result arrives.
        Ui.settle(300);
        return screen;
    }

    @Test
    public void cardNumberTypeAndBankAreShownAndSaved() {
        CardIdentifyActivity screen = scan(Photos.text("6222 0212 3456 7890"));
        EditText number = screen.findViewById(R.id.bank_number);

        assertEquals("6222 0212 3456 7890", number.getText().toString());
        assertEquals("工商银行", ((TextView) screen.findViewById(R.id.bank_name)).getText().toString());
        assertEquals("借记卡", ((TextView) screen.findViewById(R.id.bank_card_type)).getText().toString());

        screen.findViewById(R.id.save).performClick();
        Photos.until(screen::isFinishing);
        // Page 0 holds the newest rows; one row means the save wrote exactly one card.
        List<CardPo> cards = CardManager.getInstance().paginate(0);
        assertEquals(1, cards.size());
        assertEquals("6222 0212 3456 7890", cards.get(0).getBankNumber());
        assertEquals("工商银行", cards.get(0).getBankName());
        assertEquals(7, (int) cards.get(0).getHistory().getServerIndex());
    }

    @Test
    public void aPhotoWithoutACardNumberIsNotSaved() {
        CardIdentifyActivity screen = scan(Photos.text("NO NUMBER"));
        assertEquals("未识别", ((TextView) screen.findViewById(R.id.bank_card_type)).getText().toString());
        // When nothing was recognised the number field stays empty, which is the case the save
        // button must reject.
        assertEquals("", ((EditText) screen.findViewById(R.id.bank_number)).getText().toString());

        screen.findViewById(R.id.save).performClick();
        // Settling 300 ms gives a save time to finish the screen and write a row if one had run,
        // so the two checks that follow mean something.
        Ui.settle(300);
        assertFalse(screen.isFinishing());
        assertTrue(CardManager.getInstance().paginate(0).isEmpty());
    }
}
