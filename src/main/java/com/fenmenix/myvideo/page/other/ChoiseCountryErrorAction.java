package com.fenmenix.myvideo.page.other;

/**
 * One stateless shared instance. It casts the argument to Throwable for the static
 * ChoiseCountryActivity.handleError.
 */
final class ChoiseCountryErrorAction implements rx.c.c_2 {
    private static final ChoiseCountryErrorAction instance = new ChoiseCountryErrorAction();

    private ChoiseCountryErrorAction() {
    }

    public static rx.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void m(Object o) {
        ChoiseCountryActivity.handleError((Throwable) o);
    }

}
