package com.renvoza.core;

import android.view.animation.AnimationUtils;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSLifeCycleManager;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.models.FakeLocalTrack;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Field;

/**
 * Starts the engine stand-in as the app's start-up task does (two decks and a turntable subscribed)
 * and drops the deck singletons an earlier test made, so each test has fresh decks. It also
 * restarts the main thread's animation clock, which Robolectric keeps from the earlier test while the
 * system clock starts again at 100 ms: left ahead, it holds scrolls and animations until the clock
 * catches up, and the frames run meanwhile advance the clock by seconds.
 */
public final class TestEngine {

    private TestEngine() {
    }

    public static void start() throws Exception {
        SSLifeCycleManager.getInstance().startSoundSystem(SSLifeCycleManager.getInstance().getDefaultSoundSystemInitializer());
        SSInterface.getInstance().subscribeTurntable(new SSTurntableInterface());
        SSInterface.getInstance().subscribeController(new SSDefaultDeckController(0));
        SSInterface.getInstance().subscribeController(new SSDefaultDeckController(1));
        for (Class<?> type : new Class<?>[]{DeckManager.class, AutomixManager.class, QueueManager.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        QueueManager.getInstanceWithInit(RuntimeEnvironment.getApplication());
        // Outside a frame, this reading sets the last reported animation time to the clock's.
        AnimationUtils.currentAnimationTimeMillis();
    }

    public static SSDefaultDeckController deck(int id) {
        return (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(id).get(0);
    }

    /** A track over a copy (file named after the title) of one of the app's bundled samples (40 s). */
    public static FakeLocalTrack sample(int n, String title, String artist) {
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), title + ".mp3");
        try {
            Files.copy(new File("src/main/assets/sample" + n + ".mp3").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new FakeLocalTrack(copy.toURI().toString(), title, artist, "", "40000");
    }
}
