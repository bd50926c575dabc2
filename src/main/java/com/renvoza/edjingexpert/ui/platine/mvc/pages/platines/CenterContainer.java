/*
 * Builds the center area of a two-deck player screen. It inflates one layout, registers itself and
 * a shared effect observer on the two sound-system deck controllers, and wires spectrum views,
 * per-deck option widgets and animators. A tablet branch or a smartphone branch is chosen from a
 * boolean resource, and the fields of the branch not taken stay null, so code touching
 * branch-specific arrays must check isTablet first. Deck callbacks post runnables to the UI
 * thread, and those runnables call back into package-private methods such as resetDeck,
 * enableBeatList and disableDeckControls. Most state lives in two-element arrays indexed by deck
 * id 0 or 1, and is round-tripped through a Bundle on save and restore.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.TutoBuilder;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.belberio.android.sdk.dynamictuto.library.ViewTouchTarget;
import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAnalyseObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;
import com.belberio.android.sdk.soundsystem.library.event.SSLoadAudioItemObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPlayingStatusObserver;
import com.belberio.android.sdk.soundsystem.library.ui.spectrums.LargeSpectumGlSurfaceView;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.receivers.PlaybackNotifier;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.platine.PlatinePage;
import com.renvoza.core.ui.platine.fx.FxPage;
import com.renvoza.core.util.StoreNavigator;
import com.renvoza.edjingexpert.BuildFlags;
import com.renvoza.edjingexpert.ui.platine.customviews.EQ.EQOptionView;
import com.renvoza.edjingexpert.ui.platine.customviews.FX.FxOptionView;
import com.renvoza.edjingexpert.ui.platine.customviews.OnValueChangedListener;
import com.renvoza.edjingexpert.ui.platine.customviews.OptionBarSmartphone;
import com.renvoza.edjingexpert.ui.platine.customviews.OptionBarTablet;
import com.renvoza.edjingexpert.ui.platine.customviews.OptionsView;
import com.renvoza.edjingexpert.ui.platine.customviews.PullDownMenu;
import com.renvoza.edjingexpert.ui.platine.customviews.RatioOpenMenuButtonViewSmartphone;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.ColorFxPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.ContainerFxPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages.EqPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages.RollFilterFxPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages.WaitingFxPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.ContainerHeaderSmartphone;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.ContainerMenuPage;

/**
 * The view is its own observer for playing status, analysis and track loading on both decks, and
 * its own callback for the FX purchase popup opened by showConfirmDialog.
 */
public class CenterContainer extends FrameLayout
        implements SSAnalyseObserver, SSLoadAudioItemObserver, SSPlayingStatusObserver,
        ConfirmationDialogCallback, PlatinePage {

    /**
     * Tint for options that are not selected, applied by updateOptionColors and by
     * onFxOptionSelected to the option being deselected.
     */
    private static final int colorGrey = Color.parseColor("#FF747579");
    /**
     * Copied into deckColors[0], so deck A options, text and the default shape option are tinted
     * with it.
     */
    private static final int colorOrange = Color.parseColor("#fd9c55");
    /**
     * Copied into deckColors[1] for deck B.
     */
    private static final int colorWhite = Color.parseColor("#FFFFFF");

    //region Fields

    // Booleans
    boolean spectrumsOnPause = false;
    /**
     * Read once in initViews from R.bool.isTablet and never reassigned there; it decides which
     * half of the array fields exists, and save/restore and reset code branch on it.
     */
    boolean isTablet;

    // Int
    private int openedDeck;
    /**
     * Index of the selected smartphone FX option: 0 color, 1 equalizer, 2 shape, matching the ids
     * passed to FxViewClickListener; getCurrentOption throws for any other value. It is set by
     * onFxOptionSelected for whichever deck changed and is saved and restored as ID_OPTION_FX;
     * openedDeck above is only assigned on restore from the saved option-bar deck.
     */
    private int openedFxOption;
    /**
     * Package-private so helper listeners can reach it; setCenterContainerTranslationY uses it to
     * pick which deck's FX container moves, so it must hold 0 or 1 before centerAnimator runs.
     */
    int currentDeckIndex;
    /**
     * Selects the deck whose add-music button, opaque view, menu page and small cover follow
     * setCenterContainerTranslationY; must hold 0 or 1.
     */
    int currentDeckIndexSmartphone;
    /**
     * Per-deck count of active effects; resetDeckEffects zeroes an entry, and the whole array is
     * saved and restored with the instance state.
     */
    int[] activeFxCounts;

    // Resources
    Resources resources;

    // Arrays
    private int[] currentFxOptionIds;
    /**
     * Set by onAllDataExtracted and cleared by resetDeck; it is saved and restored, and on restore
     * the array is replaced wholesale.
     */
    boolean[] allDataExtracted;
    /**
     * Tablet panel state per deck, cleared together with the panel translations in resetDeck.
     */
    boolean[] fxPanelOpen;
    /**
     * Companion flag for the EQ panel, cleared alongside fxPanelOpen in resetDeck.
     */
    boolean[] eqPanelOpen;
    /**
     * Index 0 holds colorOrange and index 1 colorWhite; used wherever an option is shown as
     * selected.
     */
    int[] deckColors;

    // Instances
    SSDeckController[] deckControllers;
    /**
     * GL spectrum views bound to deck ids 0 and 1 in initViews; they must receive onResume/onPause
     * through resumeSpectrums and pauseSpectrums.
     */
    LargeSpectumGlSurfaceView[] spectrumViews;
    /**
     * A single instance is added to both decks for absorb, echo, Schroder, beat-grid and equalizer
     * events, and unregisterDeck removes the same five registrations.
     */
    private EffectStateObserver deckEffectObserver;
    /**
     * Attached to resetTutoView each time showResetTuto builds a tutorial.
     */
    private OnDialogStateListener tutoCloseListener = new CenterTutoCloseListener(this);
    /**
     * Holds the tutorial built by showResetTuto; it stays null until that method gets past its
     * already-played check.
     */
    TutorialView resetTutoView;
    private OptionsView optionsView;
    OptionBarSmartphone optionBarSmartphone;
    ContainerHeaderSmartphone[] headers;
    Animator.AnimatorListener animatorListener = new DeckPlaybackAnimatorListener(this);
    /**
     * One instance is shared by both spectrum views, so it receives the time events of both decks.
     */
    private SSCurrentTimeOnTrackListener trackTimeListener = new DeckTimeListener(this);
    /**
     * Shared by both tablet option bars as their reset click listener.
     */
    private OnValueChangedListener optionBarResetListener = new EffectsResetListener(this);
    /**
     * Created and registered with PlaybackNotifier at the end of initViews; only release
     * unregisters it.
     */
    private PlaybackNotifier headphoneReceiver;
    /**
     * Stored by setOpenEditBpmView for other classes that receive this container to call.
     */
    IndexCallback editBpmListener;
    /**
     * Tablet only; one separate listener per option bar, each bound to this container.
     */
    FxToggleListener[] optionSelectionListeners;

    //endregion

    //region Attributes
    Drawable[] selectedOptionDrawables;
    /**
     * Placeholder images for decks without a spectrum; showSpectrum, hideSpectrum and
     * onRestoreInstanceState keep each one in the opposite visibility to its spectrum view.
     */
    private ImageView[] defaultSpectrumImages;
    /**
     * Smartphone only, like the other per-deck arrays that setCenterContainerTranslationY and
     * resetDeck translate.
     */
    private ImageView[] smallCovers;
    private ImageView[] addMusicButtons;
    /**
     * Smartphone only; translated with the deck selected by currentDeckIndexSmartphone.
     */
    private View[] opaqueViews;
    /**
     * Present in both layouts; their visibility is saved and restored, and the freeze, PQ and
     * edit-BPM layouts are looked up inside them.
     */
    private View[] spectrumOptionViews;
    View spectrumsContainer; // include right and left spectrum container
    LinearLayout[] editBpmLayouts;
    /**
     * Fade animators on the alpha of the edit-BPM layouts, set to 150 ms linear in initViews.
     */
    ObjectAnimator[] beatListAnimators;
    LinearLayout[] pqOptionLayouts;
    /**
     * Fade animators on the alpha of the PQ option layouts, 150 ms linear.
     */
    ObjectAnimator[] pqAnimators;
    LinearLayout[] freezeOptionLayouts;
    private ContainerMenuPage[] menuPages;
    EQOptionView[] eqOptionViews;
    FxOptionView[] fxOptionViews;
    /**
     * Smartphone only; refreshDecks, resumeSpectrums and pauseSpectrums null-check it so they also
     * work on tablet.
     */
    ContainerFxPage[] fxContainers;
    private RollFilterFxPage[] rollFilterFxPages;
    private ColorFxPage[] colorFxPages;
    private EqPage[] eqPages;
    private WaitingFxPage[] fxPages;
    private LinearLayout[] colorOptionLayouts;
    private LinearLayout[] equalOptionLayouts;
    private LinearLayout[] shapeOptionLayouts;
    LinearLayout[] fxOptionsLayouts;
    /**
     * The option layout currently tinted with the deck color for each deck; onFxOptionSelected
     * compares view ids against it to decide whether anything changes.
     */
    private LinearLayout[] currentOptionLayouts;
    /**
     * Together with currentFxPages and currentFxOptionIds, the last committed option selection per
     * deck, which applyConfirmedFx replays after the purchase popup.
     */
    private LinearLayout[] currentFxOptionLayouts;
    RatioOpenMenuButtonViewSmartphone[] openMenuButtons;
    // used for tuto view
    OptionBarTablet[] optionBarsTablet;
    /**
     * Smartphone only; refreshDecks calls unregisterObservers on it, and resetDeck returns its
     * translation to 0.
     */
    ContainerOptionBarSmartphone optionBarContainer;
    ObjectAnimator[] openMenuAnimators;
    /**
     * Animates the int property currentHeightFx of the smartphone option bar, 150 ms linear.
     */
    ObjectAnimator fxHeightAnimator;
    ObjectAnimator[] menuAnimators;
    /**
     * Targets the property name centerContainerTranslationY, which ObjectAnimator resolves by
     * reflection to setCenterContainerTranslationY, so renaming that setter silently breaks the
     * animation.
     */
    ObjectAnimator centerAnimator;
    ObjectAnimator[] spectrumAnimators;
    ObjectAnimator[] eqTranslationAnimators;
    ObjectAnimator[] fxTranslationAnimators;
    /**
     * Three animators: indexes 0 and 1 move the deck FX option layouts, index 2 moves the
     * smartphone option bar itself.
     */
    ObjectAnimator[] fxPanelAnimators;
    private FxPage[] currentFxPages;
    //endregion

    //region Constructors
    public CenterContainer(Context context) {
        // Each of the four view constructors calls super first and then builds the same view tree
        // through initViews.
        super(context);
        initViews(context);
    }

    public CenterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CenterContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CenterContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
    //endregion

    //region Initialization

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // and the returned rootView is this same container, so rootView.findViewById and
        // findViewById search one tree.
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_center_container, this);

        // Resources must be stored before isTablet is read and before the many getColor and
        // getDimension calls below.
        resources = context.getResources();
        isTablet = resources.getBoolean(R.bool.isTablet);

        // The shared effect observer must exist before it is registered on either deck.
        deckEffectObserver = new EffectStateObserver(this);

        deckControllers = new SSDeckController[2];
        // Takes the first controller for deck id 0 from the sound-system singleton and registers
        // this for three roles and deckEffectObserver for five effect families; unregisterDeck
        // removes exactly this set.
        deckControllers[0] = SSInterface.getInstance().getDeckControllersForId(0).get(0);
        deckControllers[0].addPlayingStatusObserver(this);
        deckControllers[0].addAnalyseObserver(this);
        deckControllers[0].addLoadAudioItemObserver(this);
        deckControllers[0].addAbsorbObserver(deckEffectObserver);
        deckControllers[0].addEchoObserver(deckEffectObserver);
        deckControllers[0].addSchroderObserver(deckEffectObserver);
        deckControllers[0].addBeatGridObserver(deckEffectObserver);
        deckControllers[0].addEqualizerObserver(deckEffectObserver);

        // Same registration set for deck id 1, so the deck identifier reported in callbacks
        // doubles as the array index everywhere in this class.
        deckControllers[1] = SSInterface.getInstance().getDeckControllersForId(1).get(0);
        deckControllers[1].addPlayingStatusObserver(this);
        deckControllers[1].addAnalyseObserver(this);
        deckControllers[1].addLoadAudioItemObserver(this);
        deckControllers[1].addAbsorbObserver(deckEffectObserver);
        deckControllers[1].addEchoObserver(deckEffectObserver);
        deckControllers[1].addSchroderObserver(deckEffectObserver);
        deckControllers[1].addBeatGridObserver(deckEffectObserver);
        deckControllers[1].addEqualizerObserver(deckEffectObserver);

        // spectrum init
        spectrumsContainer = rootView.findViewById(R.id.spectrums);

        // The explicit zeroes repeat Java's default array values; resetDeckEffects later writes
        // the same zero per deck.
        activeFxCounts = new int[2];
        activeFxCounts[0] = 0;
        activeFxCounts[1] = 0;

        // default spectrum image init
        defaultSpectrumImages = new ImageView[2];
        // Placeholder images live inside the spectrums container, so they move with it when it is
        // translated.
        defaultSpectrumImages[0] = (ImageView) spectrumsContainer.findViewById(R.id.defaultDeckA);
        defaultSpectrumImages[1] = (ImageView) spectrumsContainer.findViewById(R.id.defaultDeckB);

        // Spectrum view init
        spectrumViews = new LargeSpectumGlSurfaceView[2];
        spectrumViews[0] = (LargeSpectumGlSurfaceView) spectrumsContainer.findViewById(R.id.spectrumA);
        // Deck 0 spectrum draws low, medium and high frequencies in the orange color set; both
        // decks share the same background color resource.
        spectrumViews[0].initWithDeckId(0, resources.getColor(R.color.soundsystem_large_spectrum_freq_low_orange), resources.getColor(R.color.soundsystem_large_spectrum_freq_med_orange), resources.getColor(R.color.soundsystem_large_spectrum_freq_high_orange), resources.getColor(R.color.soundsystem_large_spectrum_background_color));
        spectrumViews[1] = (LargeSpectumGlSurfaceView) spectrumsContainer.findViewById(R.id.spectrumB);
        // Deck 1 uses the white color set, matching deckColors[1].
        spectrumViews[1].initWithDeckId(1, resources.getColor(R.color.soundsystem_large_spectrum_freq_low_white), resources.getColor(R.color.soundsystem_large_spectrum_freq_med_white), resources.getColor(R.color.soundsystem_large_spectrum_freq_high_white), resources.getColor(R.color.soundsystem_large_spectrum_background_color));

        // One listener serves both spectrum views; it gets no separate instance per deck.
        spectrumViews[0].setOnCurrentTimeOnTrackListener(trackTimeListener);
        spectrumViews[1].setOnCurrentTimeOnTrackListener(trackTimeListener);

        // init deck FX button and fx option colors array
        deckColors = new int[2];
        // Deck colors are assigned before the smartphone loop below, which tints the default shape
        // option with them.
        deckColors[0] = colorOrange;
        deckColors[1] = colorWhite;

        // Both flags start false until the sound system reports all data extracted.
        allDataExtracted = new boolean[2];


        //region Tablet

        if (isTablet) {
            // Tablet branch: EQ and FX option panels, option bars and horizontal slide animators.
            eqOptionViews = new EQOptionView[2];
            eqOptionViews[0] = (EQOptionView) findViewById(R.id.container_eq_deck_a);
            eqOptionViews[1] = (EQOptionView) findViewById(R.id.container_eq_deck_b);

            fxOptionViews = new FxOptionView[2];
            fxOptionViews[0] = (FxOptionView) findViewById(R.id.container_fx_deck_a);
            fxOptionViews[1] = (FxOptionView) findViewById(R.id.container_fx_deck_b);

            // Separate listener objects per deck are passed to setOnOptionSelectionChangedListener
            // below.
            optionSelectionListeners = new FxToggleListener[2];
            optionSelectionListeners[0] = new FxToggleListener(this);
            optionSelectionListeners[1] = new FxToggleListener(this);

            optionBarsTablet = new OptionBarTablet[2];
            optionBarsTablet[0] = (OptionBarTablet) rootView.findViewById(R.id.layoutOptionBarDeckA);
            // setDeck tells each option bar which deck index it controls.
            optionBarsTablet[0].setDeck(0);
            optionBarsTablet[0].setOnOptionSelectionChangedListener(optionSelectionListeners[0]);

            optionBarsTablet[1] = (OptionBarTablet) rootView.findViewById(R.id.layoutOptionBarDeckB);
            optionBarsTablet[1].setDeck(1);
            optionBarsTablet[1].setOnOptionSelectionChangedListener(optionSelectionListeners[1]);
            // Only deck B's bar gets a white option drawable; deck A keeps the bar's default.
            optionBarsTablet[1].setColorDrawableOption(Color.WHITE);

            // The 0 end values are placeholders; animateEqPanel and animateOptionSlide set real
            // targets before each start.
            fxTranslationAnimators = new ObjectAnimator[2];
            // Translation animators for the EQ panels, started by animateEqPanel.
            eqTranslationAnimators = new ObjectAnimator[2];
            fxTranslationAnimators[0] = ObjectAnimator.ofFloat(fxOptionViews[0], "translationX", 0);
            fxTranslationAnimators[1] = ObjectAnimator.ofFloat(fxOptionViews[1], "translationX", 0);
            eqTranslationAnimators[0] = ObjectAnimator.ofFloat(eqOptionViews[0], "translationX", 0);
            eqTranslationAnimators[1] = ObjectAnimator.ofFloat(eqOptionViews[1], "translationX", 0);

            // Panel slides run 150 ms with a linear interpolator, half the 300 ms used for the
            // spectrum slides.
            fxTranslationAnimators[0].setDuration(150);
            fxTranslationAnimators[1].setDuration(150);
            eqTranslationAnimators[0].setDuration(150);
            eqTranslationAnimators[1].setDuration(150);

            fxTranslationAnimators[0].setInterpolator(new LinearInterpolator());
            fxTranslationAnimators[1].setInterpolator(new LinearInterpolator());
            eqTranslationAnimators[0].setInterpolator(new LinearInterpolator());
            eqTranslationAnimators[1].setInterpolator(new LinearInterpolator());

            // listener to reset deck fx and eq
            optionBarsTablet[0].setOnClickResetListener(optionBarResetListener);
            // Both bars share one reset listener.
            optionBarsTablet[1].setOnClickResetListener(optionBarResetListener);

            // Spectrum slides use setupAnimator, so they run 300 ms linearly.
            spectrumAnimators = new ObjectAnimator[2];
            spectrumAnimators[0] = ObjectAnimator.ofFloat(spectrumViews[0], "translationX", 0);
            setupAnimator(spectrumAnimators[0]);
            spectrumAnimators[1] = ObjectAnimator.ofFloat(spectrumViews[1], "translationX", 0);
            setupAnimator(spectrumAnimators[1]);

        } else {
            // FX view init
            opaqueViews = new View[2];
            // Smartphone branch starts here: opaque overlays, FX containers and pages, headers,
            // menus and vertical animators.
            opaqueViews[0] = findViewById(R.id.opaqueViewDeckA);
            opaqueViews[1] = findViewById(R.id.opaqueViewDeckB);

            // The FX container of each deck hosts one of the pages created in the loop below.
            fxContainers = new ContainerFxPage[2];
            fxContainers[0] = (ContainerFxPage) findViewById(R.id.containerOptionsDeckA);
            fxContainers[1] = (ContainerFxPage) findViewById(R.id.containerOptionsDeckB);
            eqPages = new EqPage[2];
            colorFxPages = new ColorFxPage[2];
            rollFilterFxPages = new RollFilterFxPage[2];
            fxPages = new WaitingFxPage[2];
            // Receives the default page of each deck in the loop below and is replaced only by
            // committed selections in onFxOptionSelected.
            currentFxPages = new FxPage[2];

            currentFxOptionLayouts = new LinearLayout[2];
            // Numeric id of the committed option per deck, 0 to 2, replayed by applyConfirmedFx.
            currentFxOptionIds = new int[2];

            // init FX mode
            // here we store a reference to all FX options layout view for each deck containing 3 packs
            // 1. FX A pack color
            // 2. FX B pack eq
            // 3. FX C pack roll fx

            LinearLayout[] packLayouts = new LinearLayout[]{ // store 2 pack FX linear layout
                    (LinearLayout) findViewById(R.id.options_fx_deck_a),
                    (LinearLayout) findViewById(R.id.options_fx_deck_b)
            };

            // Local only; after this method the reset buttons are reachable only through their
            // click listeners.
            Button[] resetButton = new Button[2]; // store 2 reset FX buttons

            colorOptionLayouts = new LinearLayout[2]; // LinearLayout FX color option deck A and B
            equalOptionLayouts = new LinearLayout[2]; // LinearLayout FX eq option deck A and B
            shapeOptionLayouts = new LinearLayout[2]; // LinearLayout FX shape option deck A and B
            currentOptionLayouts = new LinearLayout[2];

            // Each deck gets its own instances of every page, built with its deck index.
            for (int i = 0; i < 2; i++) { // for every deck init pack
                // init new pages
                eqPages[i] = new EqPage(i, getContext());
                colorFxPages[i] = new ColorFxPage(i, getContext());
                rollFilterFxPages[i] = new RollFilterFxPage(i, getContext());
                fxPages[i] = new WaitingFxPage(i, getContext());

                resetButton[i] = (Button) packLayouts[i].findViewById(R.id.resetFxButton); // reset FX button

                // store view(LinearLayout) for FX options, associate listener on them and associate pages where listeners will show appropriate fx pages
                colorOptionLayouts[i] = (LinearLayout) packLayouts[i].findViewById(R.id.optionColor);
                // The last argument is the option id: 0 color, 1 equalizer, 2 shape; the same ids
                // drive openedFxOption, getCurrentOption and updateOptionColors.
                colorOptionLayouts[i].setOnClickListener(new FxViewClickListener(this, colorFxPages[i], i, 0));
                equalOptionLayouts[i] = (LinearLayout) packLayouts[i].findViewById(R.id.optionEqual);
                equalOptionLayouts[i].setOnClickListener(new FxViewClickListener(this, eqPages[i], i, 1));
                shapeOptionLayouts[i] = (LinearLayout) packLayouts[i].findViewById(R.id.optionShape);
                shapeOptionLayouts[i].setOnClickListener(new FxViewClickListener(this, rollFilterFxPages[i], i, 2));

                // The roll-filter page is shown first, and the lines that follow make
                // currentOptionLayouts, currentFxPages, currentFxOptionLayouts and
                // currentFxOptionIds agree with it, using id 2.
                fxContainers[i].showPage(rollFilterFxPages[i]); // set default fx as page

                // Marks the shape option as highlighted, so a later tap on it is seen as no change
                // by onFxOptionSelected.
                currentOptionLayouts[i] = shapeOptionLayouts[i];
                // set default FX color
                shapeOptionLayouts[i].getChildAt(0).getBackground().mutate().setColorFilter(deckColors[i], PorterDuff.Mode.SRC_ATOP);
                ((TextView) shapeOptionLayouts[i].getChildAt(1)).setTextColor(deckColors[i]);

                // Committed page matches the page just shown, so a replay from applyConfirmedFx
                // before any tap restores the roll-filter page.
                currentFxPages[i] = rollFilterFxPages[i];
                currentFxOptionLayouts[i] = shapeOptionLayouts[i];
                currentFxOptionIds[i] = 2;
            }

            // listener for "reset" effect button
            resetButton[0].setOnClickListener(new FirstDeckClickListener(this));
            resetButton[1].setOnClickListener(new SecondDeckClickListener(this));

            // One option bar serves both decks on smartphone; resetDeck and hideSpectrum address a
            // deck through its methods.
            optionBarSmartphone = (OptionBarSmartphone) findViewById(R.id.optionBarSmartphone);

            // Headers are re-measured and pinned to the top and bottom edges in onMeasure and
            // onLayout.
            headers = new ContainerHeaderSmartphone[2];
            headers[0] = (ContainerHeaderSmartphone) findViewById(R.id.platineHeaderDeckA);
            headers[1] = (ContainerHeaderSmartphone) findViewById(R.id.platineHeaderDeckB);

            smallCovers = new ImageView[2];
            smallCovers[0] = (ImageView) findViewById(R.id.platineSpectrumSmallCoverDeckA);
            smallCovers[1] = (ImageView) findViewById(R.id.platineSpectrumSmallCoverDeckB);

            addMusicButtons = new ImageView[2];
            addMusicButtons[0] = (ImageView) findViewById(R.id.addMusicDeckA);
            addMusicButtons[1] = (ImageView) findViewById(R.id.addMusicDeckB);

            menuPages = new ContainerMenuPage[2];
            menuPages[0] = (ContainerMenuPage) findViewById(R.id.platineHeaderMenuDeckA);
            menuPages[1] = (ContainerMenuPage) findViewById(R.id.platineHeaderMenuDeckB);

            // Local only; after initViews the pull-down menus are reachable only through
            // menuAnimators.
            PullDownMenu[] menus = new PullDownMenu[]{
                    (PullDownMenu) findViewById(R.id.platineHeaderPullDownMenuA),
                    (PullDownMenu) findViewById(R.id.platineHeaderPullDownMenuB)
            };

            // The open-menu buttons of the inactive deck are returned to translation 0 by
            // resetDeck.
            openMenuButtons = new RatioOpenMenuButtonViewSmartphone[2];
            openMenuButtons[0] = (RatioOpenMenuButtonViewSmartphone) findViewById(R.id.platineHeaderButtonOpenMenuA);
            openMenuButtons[1] = (RatioOpenMenuButtonViewSmartphone) findViewById(R.id.platineHeaderButtonOpenMenuB);

            // These ids are the same as those used for packLayouts, so fxOptionsLayouts[i] and
            // packLayouts[i] are the same views.
            fxOptionsLayouts = new LinearLayout[2];
            fxOptionsLayouts[0] = (LinearLayout) findViewById(R.id.options_fx_deck_a);
            fxOptionsLayouts[1] = (LinearLayout) findViewById(R.id.options_fx_deck_b);

            // one listener per deck FX container
            VisibilityEndListener[] slidingEndListeners = new VisibilityEndListener[]{
                    new VisibilityEndListener(this, fxContainers[0]),
                    new VisibilityEndListener(this, fxContainers[1]),
            };

            // Option View Init
            optionsView = (OptionsView) findViewById(R.id.optionsView);

            // Animators init
            setupAnimator(centerAnimator = ObjectAnimator.ofFloat(this, "centerContainerTranslationY", 0));

            // The menu-button and menu animators set only a 150 ms duration and keep the
            // animator's default interpolator.
            openMenuAnimators = new ObjectAnimator[2];
            openMenuAnimators[0] = ObjectAnimator.ofFloat(openMenuButtons[0], "translationY", 0);
            openMenuAnimators[0].setDuration(150);
            openMenuAnimators[1] = ObjectAnimator.ofFloat(openMenuButtons[1], "translationY", 0);
            openMenuAnimators[1].setDuration(150);

            menuAnimators = new ObjectAnimator[2];
            menuAnimators[0] = ObjectAnimator.ofFloat(menus[0], "translationY", 0);
            menuAnimators[0].setDuration(150);
            menuAnimators[1] = ObjectAnimator.ofFloat(menus[1], "translationY", 0);
            menuAnimators[1].setDuration(150);

            // FX height animator
            fxHeightAnimator = ObjectAnimator.ofInt(optionBarSmartphone, "currentHeightFx", 0);
            // 150 ms linear, like the other smartphone panel animators.
            fxHeightAnimator.setDuration(150);
            fxHeightAnimator.setInterpolator(new LinearInterpolator());

            // The three animators share the same 150 ms linear timing so the panels and option bar
            // move together.
            fxPanelAnimators = new ObjectAnimator[3];
            fxPanelAnimators[0] = ObjectAnimator.ofFloat(fxOptionsLayouts[0], "translationY", 0);
            fxPanelAnimators[0].setDuration(150);
            fxPanelAnimators[0].setInterpolator(new LinearInterpolator());
            fxPanelAnimators[1] = ObjectAnimator.ofFloat(fxOptionsLayouts[1], "translationY", 0);
            fxPanelAnimators[1].setDuration(150);
            fxPanelAnimators[1].setInterpolator(new LinearInterpolator());
            fxPanelAnimators[2] = ObjectAnimator.ofFloat(optionBarSmartphone, "translationY", 0);
            fxPanelAnimators[2].setDuration(150);
            fxPanelAnimators[2].setInterpolator(new LinearInterpolator());

            // DeckSwitchListener receives one VisibilityEndListener per deck FX container.
            optionBarContainer = (ContainerOptionBarSmartphone) findViewById(R.id.containerOptionBarSmartphone);
            optionBarContainer.setOnClickOptionListener(new DeckSwitchListener(this, slidingEndListeners));

        }
        //endregion Tablet

        //region DeckA and Deck B order

        fxPanelOpen = new boolean[2];
        // Both arrays are created in either branch, so resetDeck can clear them on tablet without
        // a null check.
        eqPanelOpen = new boolean[2];

        // From here on the code runs for both tablet and smartphone.
        spectrumOptionViews = new View[2];
        spectrumOptionViews[0] = findViewById(R.id.spectrumOptionsA);
        spectrumOptionViews[1] = findViewById(R.id.spectrumOptionsB);

        freezeOptionLayouts = new LinearLayout[2];
        // Each freeze layout gets a listener bound to its deck index.
        freezeOptionLayouts[0] = (LinearLayout) spectrumOptionViews[0].findViewById(R.id.freezeOption_layout);
        freezeOptionLayouts[0].setOnClickListener(new FreezeToggleListener(this, 0));
        freezeOptionLayouts[1] = (LinearLayout) spectrumOptionViews[1].findViewById(R.id.freezeOption_layout);
        freezeOptionLayouts[1].setOnClickListener(new FreezeToggleListener(this, 1));

        selectedOptionDrawables = new Drawable[2];
        // Per-deck selected backgrounds loaded through getDrawableCompat.
        selectedOptionDrawables[0] = getDrawableCompat(resources, R.drawable.spectrum_options_selected_a);
        selectedOptionDrawables[1] = getDrawableCompat(resources, R.drawable.spectrum_options_selected_b);

        // PQ option layouts are looked up inside each deck's spectrum option view.
        pqOptionLayouts = new LinearLayout[2];
        pqOptionLayouts[0] = (LinearLayout) spectrumOptionViews[0].findViewById(R.id.pqOption_layout_a);
        pqOptionLayouts[1] = (LinearLayout) spectrumOptionViews[1].findViewById(R.id.pqOption_layout_b);

        pqAnimators = new ObjectAnimator[2];
        pqAnimators[0] = ObjectAnimator.ofFloat(pqOptionLayouts[0], "alpha", 0);
        pqAnimators[1] = ObjectAnimator.ofFloat(pqOptionLayouts[1], "alpha", 0);
        // setAnimatorDuration makes the fades linear, 150 ms.
        setAnimatorDuration(pqAnimators[0], 150);
        setAnimatorDuration(pqAnimators[1], 150);

        editBpmLayouts = new LinearLayout[2];
        editBpmLayouts[0] = (LinearLayout) spectrumOptionViews[0].findViewById(R.id.editBpm_layout);
        // Each deck's edit-BPM layout has its own click listener class.
        editBpmLayouts[0].setOnClickListener(new FirstOptionClickListener(this));
        editBpmLayouts[1] = (LinearLayout) spectrumOptionViews[1].findViewById(R.id.editBpm_layout);
        editBpmLayouts[1].setOnClickListener(new SecondOptionClickListener(this));

        beatListAnimators = new ObjectAnimator[2];
        // Fade animators for the edit-BPM layouts.
        beatListAnimators[0] = ObjectAnimator.ofFloat(editBpmLayouts[0], "alpha", 0);
        setAnimatorDuration(beatListAnimators[0], 150);
        beatListAnimators[1] = ObjectAnimator.ofFloat(editBpmLayouts[1], "alpha", 0);
        setAnimatorDuration(beatListAnimators[1], 150);

        // Both decks start with freeze and beat-list controls disabled; enableBeatList and the
        // runnable posted from onComputationComplete turn them back on per deck.
        disableDeckControls(0);
        disableDeckControls(1);

        // Registered last, after every view it may touch exists; release is the only place that
        // unregisters it.
        headphoneReceiver = new PlayerEventReceiver(this, context);
        PlaybackNotifier.register(headphoneReceiver);
    }
    //endregion

    //region Attributes Access

    public void setCenterContainerTranslationY(float translationY) {
        // Smartphone only, because fxContainers, optionsView and the other arrays are null on
        // tablet. The spectrums and options view always move, while the FX container follows
        // currentDeckIndex and the remaining four views follow currentDeckIndexSmartphone.
        fxContainers[this.currentDeckIndex].setTranslationY(translationY);
        spectrumsContainer.setTranslationY(translationY);
        optionsView.setTranslationY(translationY);
        addMusicButtons[this.currentDeckIndexSmartphone].setTranslationY(translationY);
        opaqueViews[this.currentDeckIndexSmartphone].setTranslationY(translationY);
        menuPages[this.currentDeckIndexSmartphone].setTranslationY(translationY);
        smallCovers[this.currentDeckIndexSmartphone].setTranslationY(translationY);
    }
    //endregion

    public void refreshDecks() {
        // Detaches this and the shared effect observer from both decks without registering again,
        // so deck events stop reaching this view afterwards.
        if (deckControllers != null) {
            unregisterDeck(deckControllers[0]);
            unregisterDeck(deckControllers[1]);
        }

        // fxContainers, optionBarContainer and menuPages are null on tablet, so each block is
        // skipped there.
        if (fxContainers != null) {
            fxContainers[0].release();
            fxContainers[1].release();
        }

        if (optionBarContainer != null) {
            optionBarContainer.unregisterObservers();
        }

        if (menuPages != null) {
            menuPages[0].unregisterObserver();
            menuPages[1].unregisterObserver();
        }
    }

    /**
     * Separate from refreshDecks: only this method unregisters the playback receiver and releases
     * the options view, which is null on tablet.
     */
    public void release() {
        if (headphoneReceiver != null) {
            PlaybackNotifier.unregister(headphoneReceiver);
        }

        if (optionsView != null) {
            optionsView.release();
        }
    }

    /**
     * Mirrors the registrations in initViews; a null controller is ignored.
     */
    private void unregisterDeck(SSDeckController sdc) {
        if (sdc != null) {
            sdc.removePlayingStatusObserver(this);
            sdc.removeAnalyseObserver(this);
            sdc.removeLoadAudioItemObserver(this);

            sdc.removeAbsorbObserver(deckEffectObserver);
            sdc.removeEchoObserver(deckEffectObserver);
            sdc.removeSchroderObserver(deckEffectObserver);
            sdc.removeBeatGridObserver(deckEffectObserver);
            sdc.removeEqualizerObserver(deckEffectObserver);
        }
    }

    /**
     * Returns one deck's panels and translations to rest and clears its data-extracted flag.
     */
    final void resetDeck(int idx) {
        allDataExtracted[idx] = false;

        if (isTablet) {
            // Tablet: panels slide back to 0, both open flags clear, and options 0 and 1 of that
            // deck's bar are deselected.
            fxOptionViews[idx].setTranslationX(0);
            eqOptionViews[idx].setTranslationX(0);

            fxPanelOpen[idx] = false;
            eqPanelOpen[idx] = false;

            spectrumViews[idx].setTranslationX(0);

            optionBarsTablet[idx].setOptionSelected(0, false);
            optionBarsTablet[idx].setOptionSelected(1, false);
        } else {
            // The other deck's index, for example idx 0 gives 1. Shared smartphone views reset
            // regardless of deck, the header and FX layouts of idx reset, and the menu page,
            // opaque view, cover, add-music and open-menu button of the other deck reset.
            int inactiveIndex = idx == 0 ? 1 : 0;

            optionBarSmartphone.resetDeck(idx);
            optionBarSmartphone.setTranslationY(0);
            fxOptionsLayouts[idx].setTranslationY(0);
            headers[idx].reset();
            fxContainers[idx].setTranslationY(0);
            spectrumsContainer.setTranslationY(0);
            optionsView.setTranslationY(0);
            optionBarContainer.setTranslationY(0);
            menuPages[inactiveIndex].setTranslationY(0);
            opaqueViews[inactiveIndex].setTranslationY(0);
            smallCovers[inactiveIndex].setTranslationY(0);
            addMusicButtons[inactiveIndex].setTranslationY(0);
            openMenuButtons[inactiveIndex].setTranslationY(0);
        }
    }

    /**
     * Unlike setupAnimator's fixed 300 ms, the duration here comes from the caller; both use a
     * linear interpolator.
     */
    private void setAnimatorDuration(ObjectAnimator animator, int duration) {
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
    }

    @SuppressLint("NewApi")
    private Drawable getDrawableCompat(Resources resources, int drawableId) {
        // API 21 and later use the two-argument getDrawable with no theme, older versions the
        // one-argument form; the runtime check is why the NewApi lint warning is suppressed.
        return Build.VERSION.SDK_INT >= 21 ? resources.getDrawable(drawableId, null) : resources.getDrawable(drawableId);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is wrapped in a Bundle under SAVED_INSTANCE, and
        // onRestoreInstanceState unwraps the same key, so every key string here must match its
        // counterpart there exactly.
        final Parcelable superState = super.onSaveInstanceState();
        final Bundle b = new Bundle();
        b.putParcelable("Bundle.Keys.SAVED_INSTANCE", superState);
        // Visibility ints of both spectra and both spectrum option views are stored for either
        // layout.
        b.putInt("Bundle.Keys.SPECTRUM_VISIBILITY_DECK_A", spectrumViews[0].getVisibility());
        b.putInt("Bundle.Keys.SPECTRUM_VISIBILITY_DECK_B", spectrumViews[1].getVisibility());
        b.putInt("Bundle.Keys.SPECTRUM_OPTION_VISIBILITY_DECK_A", spectrumOptionViews[0].getVisibility());
        b.putInt("Bundle.Keys.SPECTRUM_OPTION_VISIBILITY_DECK_B", spectrumOptionViews[1].getVisibility());
        b.putIntArray("Bundle.Keys.NUMBER_FX_ACTIVE", activeFxCounts);
        b.putBooleanArray("Bundle.Keys.ALL_DATA_EXTRACTED", allDataExtracted);

        // don't save smartphone data on tablet because they should be null
        if (!isTablet) {
            b.putFloat("Bundle.Keys.SPECTRUM_TRANSLATION", spectrumsContainer.getTranslationY());
            b.putFloat("Bundle.Keys.OPTIONS_FX_TRANSLATION_DECK_A", fxOptionsLayouts[0].getTranslationY());
            b.putFloat("Bundle.Keys.OPTIONS_FX_TRANSLATION_DECK_B", fxOptionsLayouts[1].getTranslationY());
            b.putInt("Bundle.Keys.OPTIONS_FX_VISIBILITY_DECK_A", fxOptionsLayouts[0].getVisibility());
            b.putInt("Bundle.Keys.OPTIONS_FX_VISIBILITY_DECK_B", fxOptionsLayouts[1].getVisibility());
            // Page ids go through getPageId and must be one of the strings that getFxPage accepts,
            // otherwise restoring throws IllegalStateException.
            b.putString("Bundle.Keys.CURRENT_PAGE_ID_DECK_A", ((FxPage) fxContainers[0].getCurrentPage()).getPageId());
            b.putString("Bundle.Keys.CURRENT_PAGE_ID_DECK_B", ((FxPage) fxContainers[1].getCurrentPage()).getPageId());
            // The selected option id and the option bar's opened deck are read back as
            // openedFxOption and openedDeck.
            b.putInt("Bundle.Keys.ID_OPTION_FX", openedFxOption);
            b.putInt("Bundle.Keys.OPENED_DECK", optionBarSmartphone.getOpenedDeck());
            b.putFloat("Bundle.Keys.MUSIC_COVER_DECK_A", smallCovers[0].getTranslationY());
            b.putFloat("Bundle.Keys.MUSIC_COVER_DECK_B", smallCovers[1].getTranslationY());
            b.putFloat("Bundle.Keys.ADD_MUSIC_DECK_A", addMusicButtons[0].getTranslationY());
            b.putFloat("Bundle.Keys.ADD_MUSIC_DECK_B", addMusicButtons[1].getTranslationY());
            b.putBoolean("Bundle.Keys.IS_SPECTRUMS_ON_PAUSE", spectrumsOnPause);
        }

        return b;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle made by onSaveInstanceState is understood; any other Parcelable hands
        // EMPTY_STATE to the superclass and leaves the views unchanged.
        if (state instanceof Bundle) {
            final Bundle b = (Bundle) state;
            super.onRestoreInstanceState(b.getParcelable("Bundle.Keys.SAVED_INSTANCE"));
            // Missing keys default to GONE; the placeholder is shown for any value other than
            // VISIBLE, so GONE or INVISIBLE spectra both reveal the default image.
            final int spectrumVisibilityA = b.getInt("Bundle.Keys.SPECTRUM_VISIBILITY_DECK_A", View.GONE);
            final int spectrumVisibilityB = b.getInt("Bundle.Keys.SPECTRUM_VISIBILITY_DECK_B", View.GONE);
            spectrumViews[0].setVisibility(spectrumVisibilityA);
            defaultSpectrumImages[0].setVisibility(spectrumVisibilityA == View.VISIBLE ? View.GONE : View.VISIBLE);
            spectrumViews[1].setVisibility(spectrumVisibilityB);
            defaultSpectrumImages[1].setVisibility(spectrumVisibilityB == View.VISIBLE ? View.GONE : View.VISIBLE);
            final int spectrumOptionVisibilityA = b.getInt("Bundle.Keys.SPECTRUM_OPTION_VISIBILITY_DECK_A", View.GONE);
            final int spectrumOptionVisibilityB = b.getInt("Bundle.Keys.SPECTRUM_OPTION_VISIBILITY_DECK_B", View.GONE);
            spectrumOptionViews[0].setVisibility(spectrumOptionVisibilityA);
            spectrumOptionViews[1].setVisibility(spectrumOptionVisibilityB);
            // Both arrays are replaced by the instances read from the Bundle.
            activeFxCounts = b.getIntArray("Bundle.Keys.NUMBER_FX_ACTIVE");
            allDataExtracted = b.getBooleanArray("Bundle.Keys.ALL_DATA_EXTRACTED");
            // don't load smartphone data on tablet because they should be null
            if (!isTablet) {
                // openedFxOption and openedDeck must be restored before the lookups below, which
                // index by them.
                openedFxOption = b.getInt("Bundle.Keys.ID_OPTION_FX");
                openedDeck = b.getInt("Bundle.Keys.OPENED_DECK");
                spectrumsOnPause = b.getBoolean("Bundle.Keys.IS_SPECTRUMS_ON_PAUSE");
                // Only the opened deck's saved page is shown again; the other deck keeps the
                // roll-filter page set during initViews.
                String[] fxPages = new String[2];
                fxPages[0] = b.getString("Bundle.Keys.CURRENT_PAGE_ID_DECK_A");
                fxPages[1] = b.getString("Bundle.Keys.CURRENT_PAGE_ID_DECK_B");
                fxContainers[openedDeck].showPage(getFxPage(openedDeck, fxPages[openedDeck]));
                spectrumsContainer.setTranslationY(b.getFloat("Bundle.Keys.SPECTRUM_TRANSLATION"));
                fxOptionsLayouts[0].setTranslationY(b.getFloat("Bundle.Keys.OPTIONS_FX_TRANSLATION_DECK_A"));
                fxOptionsLayouts[0].setVisibility(b.getInt("Bundle.Keys.OPTIONS_FX_VISIBILITY_DECK_A"));
                fxOptionsLayouts[1].setTranslationY(b.getFloat("Bundle.Keys.OPTIONS_FX_TRANSLATION_DECK_B"));
                fxOptionsLayouts[1].setVisibility(b.getInt("Bundle.Keys.OPTIONS_FX_VISIBILITY_DECK_B"));
                smallCovers[0].setTranslationY(b.getFloat("Bundle.Keys.MUSIC_COVER_DECK_A"));
                smallCovers[1].setTranslationY(b.getFloat("Bundle.Keys.MUSIC_COVER_DECK_B"));
                addMusicButtons[0].setTranslationY(b.getFloat("Bundle.Keys.ADD_MUSIC_DECK_A"));
                addMusicButtons[1].setTranslationY(b.getFloat("Bundle.Keys.ADD_MUSIC_DECK_B"));
                // Recomputes the highlighted option for the opened deck from openedFxOption, then
                // repaints that deck's three options to match.
                currentOptionLayouts[openedDeck] = getCurrentOption();
                updateOptionColors();
            }
        } else {
            super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
        }
    }

    /**
     * For the opened deck, each option gets the deck color when its index equals openedFxOption
     * and grey otherwise. For example, deck 1 with option 1 paints the equalizer option white and
     * the color and shape options grey. mutate() keeps the tint from spreading to other drawables
     * that share the same resource state.
     */
    private void updateOptionColors() {
        int colorOptionColor = this.openedFxOption == 0 ? this.deckColors[this.openedDeck] : colorGrey;
        this.colorOptionLayouts[this.openedDeck].getChildAt(0).getBackground().mutate().setColorFilter(colorOptionColor, PorterDuff.Mode.SRC_ATOP);
        ((TextView) this.colorOptionLayouts[this.openedDeck].getChildAt(1)).setTextColor(colorOptionColor);
        int eqOptionColor = this.openedFxOption == 1 ? this.deckColors[this.openedDeck] : colorGrey;
        this.equalOptionLayouts[this.openedDeck].getChildAt(0).getBackground().mutate().setColorFilter(eqOptionColor, PorterDuff.Mode.SRC_ATOP);
        ((TextView) this.equalOptionLayouts[this.openedDeck].getChildAt(1)).setTextColor(eqOptionColor);
        int shapeOptionColor = this.openedFxOption == 2 ? this.deckColors[this.openedDeck] : colorGrey;
        this.shapeOptionLayouts[this.openedDeck].getChildAt(0).getBackground().mutate().setColorFilter(shapeOptionColor, PorterDuff.Mode.SRC_ATOP);
        ((TextView) this.shapeOptionLayouts[this.openedDeck].getChildAt(1)).setTextColor(shapeOptionColor);
    }

    /**
     * Maps option ids 0, 1 and 2 to the opened deck's color, equalizer and shape layouts; any
     * other id throws IllegalStateException.
     */
    private LinearLayout getCurrentOption() {
        switch (this.openedFxOption) {
            case 0:
                return this.colorOptionLayouts[this.openedDeck];
            case 1:
                return this.equalOptionLayouts[this.openedDeck];
            case 2:
                return this.shapeOptionLayouts[this.openedDeck];
            default:
                throw new IllegalStateException("Unknow open option FX, 1 <= mOpenOptionFx <= 2");
        }
    }

    /**
     * Maps a saved page id to that deck's page instance; an id outside the three cases throws
     * IllegalStateException.
     */
    private FxPage getFxPage(int idx, String fxPage) {
        switch (fxPage) {
            case "ColorFx":
                return this.colorFxPages[idx];
            case "RollFltFx":
                return this.rollFilterFxPages[idx];
            case "EQPage":
                return this.eqPages[idx];
            default:
                throw new IllegalStateException("Unknow FX page");
        }
    }

    //region SmartPhone related

    private void setupAnimator(ObjectAnimator animator) {
        // 300 ms linear, used for the tablet spectrum slides and the smartphone centerAnimator.
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
    }
    //endregion SmartPhone related

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures every child first, which gives this method the size and child
        // measurements it reads before re-measuring some children with exact specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int ownWidth = getMeasuredWidth();
        int ownHeight = getMeasuredHeight();

        if (isTablet) {
            // Half the container height. For example, an 800 px tall tablet container gives 400
            // px.
            int optionBarWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    ownHeight / 2,
                    View.MeasureSpec.EXACTLY);

            // Half of the width left of the option bar plus one margin. For example, width 1280,
            // bar 160 and margin 20 give (1280 - 160 + 20) / 2 = 570 px.
            int eqWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    (ownWidth - optionBarsTablet[0].getMeasuredWidth() + resources.getDimensionPixelOffset(R.dimen.spectrum_options_margin)) / 2,
                    View.MeasureSpec.EXACTLY);

            int fxWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    ownHeight / 2,
                    View.MeasureSpec.EXACTLY);

            // Same formula as eqWidthSpec; fxHeightSpec is passed as the width and fxWidthSpec as
            // the height of the FX views, so FX and EQ panels get the same size.
            int fxHeightSpec = View.MeasureSpec.makeMeasureSpec(
                    (ownWidth - optionBarsTablet[0].getMeasuredWidth() + resources.getDimensionPixelOffset(R.dimen.spectrum_options_margin)) / 2,
                    View.MeasureSpec.EXACTLY);

            // measure fx options layout for each fx deck
            fxOptionViews[0].measure(
                    fxHeightSpec,
                    fxWidthSpec);
            // EQ panels take the computed width and half the height, matching the FX panels.
            eqOptionViews[0].measure(
                    eqWidthSpec,
                    optionBarWidthSpec);

            fxOptionViews[1].measure(
                    fxHeightSpec,
                    fxWidthSpec);
            eqOptionViews[1].measure(
                    eqWidthSpec,
                    optionBarWidthSpec
            );
        } else {

            // measure headers
            int headerHeightSpec = View.MeasureSpec.makeMeasureSpec(
                    headers[0].getMeasuredHeight(),
                    View.MeasureSpec.EXACTLY);

            // Headers keep the height measured by super.onMeasure but are forced to the parent's
            // width spec.
            headers[0].measure(
                    widthMeasureSpec,
                    headerHeightSpec);
            headers[1].measure(
                    widthMeasureSpec,
                    headerHeightSpec);

            // measure fx options for each fx deck
            int fxOptionContainerWidth = View.MeasureSpec.makeMeasureSpec(
                    ownWidth - optionBarSmartphone.getMeasuredWidth(),
                    View.MeasureSpec.EXACTLY);

            // FX containers fill the height left after one header and the width left beside the
            // option bar. For example, 1920 - 200 = 1720 px high.
            int fxOptionContainerHeight = View.MeasureSpec.makeMeasureSpec(
                    ownHeight - headers[0].getMeasuredHeight(),
                    View.MeasureSpec.EXACTLY);

            fxContainers[0].measure(
                    fxOptionContainerWidth,
                    fxOptionContainerHeight
            );
            fxContainers[1].measure(
                    fxOptionContainerWidth,
                    fxOptionContainerHeight);
        }
    }

    @Override
    protected void onLayout(boolean changeSize, int left, int top, int right, int bottom) {
        // super.onLayout places children by the usual FrameLayout rules, and the calls below then
        // override the positions of the panels, containers and headers.
        super.onLayout(changeSize, left, top, right, bottom);

        if (isTablet) {

            // Tablet panels start at the option bar's left edge and extend past the right edge.
            // For example, width 1280, bar 160 and panel 570 give left 1120 and right 1690, so a
            // translationX of -570 brings the panel to 550..1120. Deck A panels sit at the top.
            fxOptionViews[0].layout(
                    getMeasuredWidth() - optionBarsTablet[0].getMeasuredWidth(),
                    0,
                    getMeasuredWidth() + fxOptionViews[0].getMeasuredWidth() - optionBarsTablet[0].getMeasuredWidth(),
                    fxOptionViews[0].getMeasuredHeight());

            eqOptionViews[0].layout(
                    getMeasuredWidth() - optionBarsTablet[0].getMeasuredWidth(),
                    0,
                    getMeasuredWidth() + eqOptionViews[0].getMeasuredWidth() - optionBarsTablet[0].getMeasuredWidth(),
                    eqOptionViews[0].getMeasuredHeight());

            // Deck B panels are pinned to the bottom edge, using the same horizontal position as
            // deck A.
            fxOptionViews[1].layout(
                    getMeasuredWidth() - optionBarsTablet[0].getMeasuredWidth(),
                    getMeasuredHeight() - fxOptionViews[1].getMeasuredHeight(),
                    getMeasuredWidth() + fxOptionViews[0].getMeasuredWidth() - optionBarsTablet[0].getMeasuredWidth(),
                    getMeasuredHeight());

            eqOptionViews[1].layout(
                    getMeasuredWidth() - optionBarsTablet[0].getMeasuredWidth(),
                    getMeasuredHeight() - eqOptionViews[1].getMeasuredHeight(),
                    getMeasuredWidth() + eqOptionViews[0].getMeasuredWidth() - optionBarsTablet[0].getMeasuredWidth(),
                    getMeasuredHeight()
            );
        } else {
            // Deck A's FX container ends at the bottom of the top header and starts above the
            // view. For example, header 200 and container 1720 give top -1520 and bottom 200, so
            // only translationY brings it into sight.
            fxContainers[0].layout(
                    0,
                    headers[0].getMeasuredHeight() - fxContainers[0].getMeasuredHeight(),
                    fxContainers[0].getMeasuredWidth(),
                    headers[0].getMeasuredHeight()
            );

            // Deck B's FX container starts at the top of the bottom header and extends below the
            // view.
            fxContainers[1].layout(
                    0,
                    getMeasuredHeight() - headers[1].getMeasuredHeight(),
                    fxContainers[0].getMeasuredWidth(),
                    getMeasuredHeight() - headers[1].getMeasuredHeight() + fxContainers[1].getMeasuredHeight()
            );

            // Headers are pinned to the top and bottom edges at their measured size.
            headers[0].layout(
                    0,
                    0,
                    headers[0].getMeasuredWidth(),
                    headers[0].getMeasuredHeight()
            );

            headers[1].layout(
                    0,
                    getMeasuredHeight() - headers[1].getMeasuredHeight(),
                    headers[1].getMeasuredWidth(),
                    getMeasuredHeight()
            );
        }
    }

    //region Observer methods implemented by us

    @Override
    public void onPlayingStatusDidChange(boolean isPlaying, SSDeckController deck) {
        // The deck identifier is used directly as an array index, and post hands the page update
        // to the UI thread through this view's message queue.
        final int deckIdx = deck.getDeckIdentifier();
        post(new ShowPageRunnable(this, isPlaying, deckIdx));
    }

    /**
     * Swaps the placeholder for the live spectrum; on smartphone the deck's add-music button also
     * appears.
     */
    public void showSpectrum(int deckIndex) {
        defaultSpectrumImages[deckIndex].setVisibility(View.GONE);
        spectrumViews[deckIndex].setVisibility(View.VISIBLE);
        if (!isTablet) {
            addMusicButtons[deckIndex].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides swapping back to the placeholder, this disables the deck's freeze and beat-list
     * controls and its option bar; on tablet the bar's active-effect count is set to 0.
     */
    public void hideSpectrum(int deckIndex) {
        defaultSpectrumImages[deckIndex].setVisibility(View.VISIBLE);
        spectrumViews[deckIndex].setVisibility(View.GONE);
        if (!isTablet) {
            addMusicButtons[deckIndex].setVisibility(View.GONE);
        }
        disableDeckControls(deckIndex);

        if (isTablet) {
            optionBarsTablet[deckIndex].setEnabled(false);
            optionBarsTablet[deckIndex].setNumberActiveEffects(0);
        } else {
            optionBarSmartphone.setDeckEnabled(deckIndex, false);
        }
    }

    /**
     * Cancelling first lets setFloatValues replace the target mid-flight, and a single value
     * animates from the current translation. eqOpen true sends the EQ panel back to 0, so the
     * flags describe the state before the toggle. An open FX panel then moves to its own width
     * left, taking the EQ panel's place.
     */
    final void animateEqPanel(ObjectAnimator eqAnimator, ObjectAnimator fxAnimator, LinearLayout eqView, RelativeLayout fxView, boolean eqOpen, boolean fxOpen) {
        if (eqAnimator.isRunning()) {
            eqAnimator.cancel();
        }

        if (eqOpen) {
            eqAnimator.setFloatValues(0);

            if (fxOpen) {
                fxAnimator.setFloatValues(-fxView.getMeasuredWidth());
                fxAnimator.start();
            }
        } else {
            // For example, with the EQ panel at 560 px, a 600 px FX panel and a 20 px margin, the
            // EQ panel moves to -560 and the FX panel to -560 - 600 + 20 = -1140.
            eqAnimator.setFloatValues(-eqView.getMeasuredWidth());
            if (fxOpen) {
                // With the EQ panel opening, an open FX panel is pushed further left by the EQ
                // width minus one margin so the two panels sit side by side.
                fxAnimator.setFloatValues(-eqView.getMeasuredWidth() - fxView.getMeasuredWidth() + resources.getDimensionPixelOffset(R.dimen.spectrum_options_margin));
                fxAnimator.start();
            }
        }

        // The EQ slide starts after any FX slide has started, so both run over the same 150 ms.
        eqAnimator.start();
    }

    /**
     * Slides the FX panel with the same convention as animateEqPanel: the flags give the state
     * before the toggle, and each branch picks the FX panel's new offset.
     */
    final void animateOptionSlide(ObjectAnimator animator, RelativeLayout fxView, LinearLayout eqView, boolean fxOpen, boolean eqOpen) {
        if (animator.isRunning()) {
            animator.cancel();
        }

        // Only this case gives an explicit start value (-eqView width), so the slide always begins
        // from the panel's offset. The other cases start from the current translation.
        if (eqOpen && !fxOpen) {
            // FX opening beside an open EQ panel. For example, EQ 570, FX 600 and margin 20 give a
            // slide from -570 to -570 - 600 + 20 = -1150.
            animator.setFloatValues(-eqView.getMeasuredWidth(), -eqView.getMeasuredWidth() - fxView.getMeasuredWidth() + resources.getDimensionPixelOffset(R.dimen.spectrum_options_margin));
        } else if (eqOpen) {
            // FX closing while EQ stays open, so the FX panel returns to 0 behind the EQ panel.
            animator.setFloatValues(0);
        } else if (fxOpen) {
            // FX closing with EQ closed, so the panel returns to 0.
            animator.setFloatValues(0);
        } else {
            // FX opening alone. For example, a 600 px panel slides to -600.
            animator.setFloatValues(-fxView.getMeasuredWidth());
        }

        animator.start();
    }

    @Override
    @SuppressLint("NewApi")
    public void onTrackLoaded(SSDeckController sdc, boolean success) {
        // Failed loads are ignored; a successful load posts UpdateDeckRunnable for that deck to
        // the UI thread.
        if (success) {
            final int deckIndex = sdc.getDeckIdentifier();
            post(new UpdateDeckRunnable(this, deckIndex));
        }
    }

    //endregion Observer methods implemented by us

    //region Observer methods that could be implemented by us

    @Override
    public void onTrackUnloaded(SSDeckController controller, boolean success) {
    }

    /**
     * The other load-lifecycle callbacks are required by the observer interface and have empty
     * bodies here.
     */
    @Override
    public void onTrackLoading(SSDeckController controller, boolean success) {
    }

    @Override
    public void onTrackUnloading(SSDeckController controller, boolean success) {
    }

    @Override
    public void onTrackLoadFailed(SSDeckController sdc) {

    }

    //endregion Observer methods that could be implemented by us

    //region Freeze / BeatList

    @SuppressLint("NewApi")
    final void disableDeckControls(int deckIdx) {
        // Makes both controls unclickable, swaps in the inactive icons and the disabled text
        // color, and resets the freeze background to the selector. Each layout must keep an
        // ImageView as child 0 and a TextView as child 1, or the casts fail.
        freezeOptionLayouts[deckIdx].setClickable(false);
        editBpmLayouts[deckIdx].setClickable(false);
        ((ImageView) freezeOptionLayouts[deckIdx].getChildAt(0)).setImageResource(R.drawable.pro_freeze_icon_inactive);
        ((TextView) freezeOptionLayouts[deckIdx].getChildAt(1)).setTextColor(resources.getColor(R.color.spectrum_option_disabled));
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable with
        // the same selector.
        if (Build.VERSION.SDK_INT < 16) {
            this.freezeOptionLayouts[deckIdx].setBackgroundDrawable(resources.getDrawable(R.drawable.spectrum_options_selector));
        } else {
            this.freezeOptionLayouts[deckIdx].setBackground(resources.getDrawable(R.drawable.spectrum_options_selector));
        }

        ((ImageView) this.editBpmLayouts[deckIdx].getChildAt(0)).setImageResource(R.drawable.pro_beatlist_icon_inactive);
        ((TextView) this.editBpmLayouts[deckIdx].getChildAt(1)).setTextColor(this.resources.getColor(R.color.spectrum_option_disabled));
    }


    public View getView() {
        return null;
    }

    /**
     * Forwards resume to both GL spectrum views; on smartphone the FX containers also restart
     * their analysis, while on tablet they are null and skipped.
     */
    public void resumeSpectrums() {
        if (this.spectrumViews[0] != null) {
            this.spectrumViews[0].onResume();
        }
        if (this.spectrumViews[1] != null) {
            this.spectrumViews[1].onResume();
        }

        if (this.fxContainers != null) {
            this.fxContainers[0].startAnalysis();
            this.fxContainers[1].startAnalysis();
        }
    }

    /**
     * Mirror of resumeSpectrums: pauses both spectrum views and, on smartphone, stops the FX
     * containers' analysis.
     */
    public void pauseSpectrums() {
        if (this.spectrumViews[0] != null) {
            this.spectrumViews[0].onPause();
        }
        if (this.spectrumViews[1] != null) {
            this.spectrumViews[1].onPause();
        }

        if (fxContainers != null) {
            this.fxContainers[0].stopAnalysis();
            this.fxContainers[1].stopAnalysis();
        }
    }

    /**
     * End-of-music and brake callbacks are required by the observer interfaces and do nothing
     * here.
     */
    @Override
    public void onEndOfMusic(SSDeckController controller) {
        // Do nothing
    }

    @Override
    public void onBrakeInActiveChanged(boolean isActive, SSDeckController controller) {
        // Do nothing
    }

    @Override
    public void onBrakeInDurationChanged(float duration, SSDeckController controller) {
        // Do nothing
    }

    @Override
    public void onBrakeOutActiveChanged(boolean isActive, SSDeckController controller) {
        // Do nothing
    }

    @Override
    public void onBrakeOutDurationChanged(float duration, SSDeckController controller) {
        // Do nothing
    }

    @Override
    @SuppressLint("NewApi")
    public void onComputationComplete(float bpm, float[] beatGrid, SSDeckController sdc) {
        // The bpm and beat grid arguments are unused; the spectrum is told the computation
        // finished, and the freeze-button update is posted through the deck's option view so it
        // runs on the UI thread.
        final int deckId = sdc.getDeckIdentifier();
        spectrumViews[deckId].onComputationComplete();
        spectrumOptionViews[deckId].post(new RestoreFreezeButtonRunnable(this, deckId));
    }

    @Override
    public void onComputationStarted(SSDeckController controller) {
        // Do nothing
    }

    @Override
    public void onAllDataExtracted(SSDeckController sdc) {
        // The flag is set even if the computation is still running, so onComputationComplete can
        // see the data is ready.
        final int deckIndex = sdc.getDeckIdentifier();
        allDataExtracted[deckIndex] = true;

        // only update the deck views once the computation is finished too
        if (sdc.getIsComputationComplete()) {
            // The deck reset runs only when both extraction and computation have finished, posted
            // to the UI thread.
            spectrumOptionViews[deckIndex].post(new ResetDeckRunnable(this, deckIndex));
        }
    }

    /**
     * Re-enables the edit-BPM control: deck 0 gets the A icon and orange text, and any other index
     * gets the B icon and white text.
     */
    final void enableBeatList(int deckIndex) {
        editBpmLayouts[deckIndex].setClickable(true);
        if (deckIndex == 0) {
            ((ImageView) editBpmLayouts[deckIndex].getChildAt(0)).setImageResource(R.drawable.pro_beatlist_icon_a);
            ((TextView) editBpmLayouts[deckIndex].getChildAt(1)).setTextColor(resources.getColor(R.color.renvoza_orange));
        } else {
            ((ImageView) editBpmLayouts[deckIndex].getChildAt(0)).setImageResource(R.drawable.pro_beatlist_icon_b);
            ((TextView) editBpmLayouts[deckIndex].getChildAt(1)).setTextColor(resources.getColor(R.color.renvoza_white));
        }
    }

    //endregion Freeze / BeatList

    //region Smartphone related

    final void onFxOptionSelected(View optionView, FxPage fxPage, int deckIdx, int fxID) {
        // In DEBUG builds a tap on the ColorFx page opens the purchase popup and skips committing
        // the selection, while the highlighting below still runs. For example, deck 0 taps color
        // while shape is committed: the color page shows, then a popup answer replays shape
        // through applyConfirmedFx and the roll-filter page returns.
        if (BuildFlags.DEBUG && "ColorFx".equalsIgnoreCase(fxPage.getPageId())) {
            showConfirmDialog(deckIdx);
        } else {
            currentFxPages[deckIdx] = fxPage;
            currentFxOptionLayouts[deckIdx] = (LinearLayout) optionView;
            currentFxOptionIds[deckIdx] = fxID;
        }
        // Comparing view ids makes a tap on the already highlighted option change nothing on
        // screen.
        if (currentOptionLayouts[deckIdx].getId() != optionView.getId()) {
            fxContainers[deckIdx].showPage(fxPage);
            ((LinearLayout) optionView).getChildAt(0).getBackground().mutate().setColorFilter(this.deckColors[deckIdx], PorterDuff.Mode.SRC_ATOP);
            ((TextView) ((LinearLayout) optionView).getChildAt(1)).setTextColor(this.deckColors[deckIdx]);
            // Greys the previously highlighted option of the same deck before recording the new
            // one.
            if (currentOptionLayouts[deckIdx] != null) {
                currentOptionLayouts[deckIdx].getChildAt(0).getBackground().mutate().setColorFilter(colorGrey, PorterDuff.Mode.SRC_ATOP);
                ((TextView) currentOptionLayouts[deckIdx].getChildAt(1)).setTextColor(colorGrey);
            }
            // openedFxOption is one field shared by both decks, so it always reflects the last
            // deck that changed.
            openedFxOption = fxID;
            currentOptionLayouts[deckIdx] = (LinearLayout) optionView;
        }
    }

    /**
     * Stores the callback in editBpmListener.
     */
    public void setOpenEditBpmView(IndexCallback listener) {
        editBpmListener = listener;
    }

    //endregion Smartphone related

    //region Tablet related

    final void resetDeckEffects(int deckIdx) {
        // Zeroes this container's active-effect count for the deck and pushes the reset to the
        // controller: the three EQ gains are set to 0.5f, and absorb, Schroder reverb, echo, echo
        // out and beat grid are switched off.
        activeFxCounts[deckIdx] = 0;
        deckControllers[deckIdx].setEqLowGain(0.5f);
        deckControllers[deckIdx].setEqMedGain(0.5f);
        deckControllers[deckIdx].setEqHighGain(0.5f);
        deckControllers[deckIdx].setAbsorbActive(false);
        deckControllers[deckIdx].setSchroderReverberationActive(false);
        deckControllers[deckIdx].setEchoActive(false);
        deckControllers[deckIdx].setEchoOutActive(false);
        deckControllers[deckIdx].setBeatGridActive(false);
    }

    /**
     * Smartphone only, because fxContainers is null on tablet. It re-shows the current page unless
     * that page is an EqPage or a WaitingFxPage.
     */
    public void restoreFxPage(int deckIndex) {
        if (!(fxContainers[deckIndex].getCurrentPage() instanceof EqPage)
                && !(fxContainers[deckIndex].getCurrentPage() instanceof WaitingFxPage)) {
            fxContainers[deckIndex].showPage(fxContainers[deckIndex].getCurrentPage());
        }
    }

    final void showResetTuto(int deckIdx) {
        // The tutorial builder needs an Activity, so any other context throws
        // IllegalStateException.
        if (!(getContext() instanceof Activity)) {
            throw new IllegalStateException("Context must be an Activity");
        }
        final Activity ctx = (Activity) getContext();
        // Returns early once the reset tutorial has been recorded as played, so it appears only
        // once per key.
        if (TutorialView.isPlayedForKey(ctx, true, "pref_key_tuto_reset")) {
            return;
        }

        // Targets the deck's tablet option bar, which exists only on tablet.
        final ViewTouchTarget touchTarget = new ViewTouchTarget(optionBarsTablet[deckIdx]);
        final TutoBuilder builder = new TutoBuilder(ctx);
        resetTutoView = builder
                .setTarget(touchTarget, resources.getString(R.string.tuto_single_reset), 0, 4)
                .setCustomPrefKey("pref_key_tuto_reset")
                .setDrawCircles(false)
                .setNoNumber(true)
                .setTimer(6000)
                .setCloseTutoClickOnView(true)
                .setClickAnimated(true)
                .setRememberShown(true)
                .setTouchNotBlocked(true)
                .showWithKey(ctx, "pref_key_tuto_reset", false);
        // Attached after showWithKey so closing the tutorial reaches this container's listener.
        resetTutoView.setCloseTutoListener(tutoCloseListener);

        // Recorded as played right after being shown, so the next call returns at the
        // isPlayedForKey check.
        TutorialView.savePlayedKey(ctx, "pref_key_tuto_reset");
    }

    //endregion Tablet related

    //region Confirm dialogs

    private void showConfirmDialog(int deckIdx) {
        // The deck index travels in the dialog args so the click callbacks know which deck to
        // replay; the context must also be an AppCompatActivity for the fragment manager cast.
        Bundle args = new Bundle();
        args.putInt("ConfirmatioDialog.Key.Deck", deckIdx);

        // 998 is the request code of the FX confirmation dialog
        StoreNavigator.showPurchasePopup(
                getContext(),
                ((AppCompatActivity) getContext()).getSupportFragmentManager(),
                998,
                "fx",
                this,
                args);
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle args) {
        // Other request codes are ignored; for the FX popup the committed selection is replayed,
        // then the market opens on the fx section.
        if (requestCode == 998) {
            applyConfirmedFx(args);

            StoreNavigator.openExpertMarket(getContext(), "fx");
        }
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle args) {
        // Same replay as the positive answer, without opening the market.
        if (requestCode == 998) {
            applyConfirmedFx(args);
        }
    }

    /**
     * A neutral answer leaves the page chosen before the popup on screen, with nothing replayed.
     */
    @Override
    public void onNeutralClick(int requestCode, Bundle args) {
        // DO NOTHING
    }

    private void applyConfirmedFx(Bundle args) {
        // Falls back to deck 0 when args are null or lack the deck key.
        int deckIdx = 0;
        if (args != null && args.containsKey("ConfirmatioDialog.Key.Deck")) {
            deckIdx = args.getInt("ConfirmatioDialog.Key.Deck");
        }

        // currentFxPages is null on tablet, so there the replay does nothing.
        if (currentFxPages != null) {
            onFxOptionSelected(
                    currentFxOptionLayouts[deckIdx],
                    currentFxPages[deckIdx],
                    deckIdx,
                    currentFxOptionIds[deckIdx]);
        }
    }

    //endregion Confirm dialogs
}
