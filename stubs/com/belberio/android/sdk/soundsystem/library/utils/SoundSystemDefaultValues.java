// Stand-in of the native DJ audio engine (not rebuilt here): the engine's start-up defaults.
package com.belberio.android.sdk.soundsystem.library.utils;

public class SoundSystemDefaultValues {
    private int[] cuejumpMode = new int[4];
    private SoundSystemCueJumpMode freezeJumpMode = SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE;
    private int loopJumpMode = SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_STANDARD.getValue();
    private float pitch = 1.0f;
    private int scratchMode = SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_STANDARD.getValue();
    private int seekMode = SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_BEATSCALED.getValue();
    private boolean pitchSolaActif;

    public int[] getCuejumpMode() { return cuejumpMode; }
    public void setCuejumpMode(int[] cuejumpMode) { this.cuejumpMode = cuejumpMode; }
    public SoundSystemCueJumpMode getFreezeJumpMode() { return freezeJumpMode; }
    public void setFreezeJumpMode(SoundSystemCueJumpMode freezeJumpMode) { this.freezeJumpMode = freezeJumpMode; }
    public int getLoopJumpMode() { return loopJumpMode; }
    public void setLoopJumpMode(int loopJumpMode) { this.loopJumpMode = loopJumpMode; }
    public float getPitch() { return pitch; }
    public void setPitch(float pitch) { this.pitch = pitch; }
    public int getScratchMode() { return scratchMode; }
    public void setScratchMode(int scratchMode) { this.scratchMode = scratchMode; }
    public int getSeekMode() { return seekMode; }
    public void setSeekMode(int seekMode) { this.seekMode = seekMode; }
    public boolean isPitchSolaActif() { return pitchSolaActif; }
    public void setPitchSolaActif(boolean pitchSolaActif) { this.pitchSolaActif = pitchSolaActif; }
}
