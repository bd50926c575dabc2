/*
 * Runs a step-driven flow: each step call consults the subclass checks in a fixed order and either
 * completes, defers once, or pauses once. A paused machine calls onPaused on every step until
 * onStepResult(false) resumes it. Trace with all checks false: the first step initializes and
 * pauses; after onStepResult(false), the next step falls through to the final else and completes.
 * If needsDeferral is true on the first step, that step only marks the deferral, and the pause
 * comes on the next step.
 */
package com.renvoza.core.state;

public abstract class StepStateMachine {
    private boolean initialized;
    private boolean paused;
    private boolean deferred;
    private boolean finalized;
    protected boolean done;

    /**
     * True completes at once, and the following step() returns without acting because done is set;
     * false clears the pause and re-evaluates.
     */
    public void onStepResult(boolean result) {
        if (result) {
            done = true;
            onComplete();
        } else {
            paused = false;
        }
        step();
    }

    /**
     * Ends the flow directly, without consulting any check.
     */
    public void complete() {
        done = true;
        onComplete();
    }

    /**
     * Once done is set, every later step does nothing.
     */
    public void step() {
        if (!done) {
            if (paused) {
                onPaused();
            } else {
                // onInitialize runs only on the first unpaused step, before any check.
                if (!initialized) {
                    initialized = true;
                    onInitialize();
                }
                if (isReadyToFinish()) {
                    done = true;
                    onComplete();
                } else if (isCancelled()) {
                    done = true;
                    onComplete();
                } else if (!deferred && needsDeferral()) {
                    deferred = true;
                } else if (hasFallback()) {
                    done = true;
                    onComplete();
                } else if (isRetryable()) {
                    done = true;
                    onComplete();
                } else if (!finalized) {
                    // Pauses once; a later onStepResult(false) resumes the steps.
                    finalized = true;
                    paused = true;
                    onPaused();
                } else if (canSkip()) {
                    done = true;
                    onComplete();
                } else if (hasTimedOut()) {
                    done = true;
                    onComplete();
                } else {
                    done = true;
                    onComplete();
                }
            }
        }
    }

    protected abstract void onInitialize();

    protected abstract void onComplete();

    protected abstract boolean isReadyToFinish();

    protected abstract boolean isCancelled();

    protected abstract boolean needsDeferral();

    protected abstract boolean hasFallback();

    protected abstract boolean isRetryable();

    protected abstract void onPaused();

    protected abstract boolean canSkip();

    protected abstract boolean hasTimedOut();
}
