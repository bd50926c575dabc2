// Stand-in of the native DJ audio engine (not rebuilt here): the registry of the engine's deck
// controllers and turntables.
package com.belberio.android.sdk.soundsystem.library;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSInterface {
    private static final SSInterface INSTANCE = new SSInterface();
    final List<SSDeckController> controllers = new CopyOnWriteArrayList<>();
    final List<SSTurntableInterface> turntables = new CopyOnWriteArrayList<>();

    public static SSInterface getInstance() {
        return INSTANCE;
    }

    public List<SSDeckController> getDeckControllersForId(int deckId) {
        List<SSDeckController> result = new ArrayList<>();
        for (SSDeckController c : controllers) {
            if (c.getDeckIdentifier() == deckId) result.add(c);
        }
        return result;
    }

    public List<SSTurntableInterface> getTurntableControllers() {
        return turntables;
    }

    public void subscribeController(SSDeckController controller) {
        if (!controllers.contains(controller)) controllers.add(controller);
    }

    public void subscribeTurntable(SSTurntableInterface turntable) {
        if (!turntables.contains(turntable)) turntables.add(turntable);
    }
}
