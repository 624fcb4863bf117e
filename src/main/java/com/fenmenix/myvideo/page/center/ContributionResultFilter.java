/*
 * Func1 predicate over a BaseResult<String> that answers with the response's own isOk; create
 * hands out a single static instance, which works because the filter has no fields.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

/**
 * Lets only an OK response through.
 */
final class ContributionResultFilter implements Func1<BaseResult<String>, Boolean> {
    private static final ContributionResultFilter INSTANCE = new ContributionResultFilter();

    private ContributionResultFilter() {
    }

    public static ContributionResultFilter create() {
        return INSTANCE;
    }

    @Override
    public Boolean call(BaseResult<String> response) {
        return response.isOk();
    }
}
