/*
 * Holds one BaseResult together with its MoreProtagonistHotLabelsAction owner. Each run passes
 * that same result to applyHotLabels, so the result is fixed when the task is created, not when it
 * runs.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;


final class MoreProtagonistResultTask implements Runnable {
    private final MoreProtagonistHotLabelsAction owner;
    /**
     * Only the reference is stored, so changes made to this object before run() are visible to
     * applyHotLabels.
     */
    private final BaseResult result;

    private MoreProtagonistResultTask(MoreProtagonistHotLabelsAction owner, BaseResult result) {
        this.owner = owner;
        this.result = result;
    }

    private static Runnable createInternal(MoreProtagonistHotLabelsAction owner, BaseResult result) {
        return new MoreProtagonistResultTask(owner, result);
    }

    public static Runnable create(MoreProtagonistHotLabelsAction owner, BaseResult result) {
        return createInternal(owner, result);
    }

    @Override
    public void run() {
        owner.applyHotLabels(result);
    }
}
