package com.fenmenix.myvideo.page.personal;


final /* synthetic */ class AirSpaceCountHandler implements rx.c.c_2 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceCountHandler(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        this.fragment = airSpaceCollectionFragment;
    }

    private static rx.c.c_2 getLambda(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        return new AirSpaceCountHandler(airSpaceCollectionFragment);
    }

    public static rx.c.c_2 lambdaFactory(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        return new AirSpaceCountHandler(airSpaceCollectionFragment);
    }

    @Override
    public void m(Object obj) {
        // The argument is cast to Integer before updateDeleteLabel runs. Another type throws
        // ClassCastException, and null is passed through as a null Integer.
        this.fragment.updateDeleteLabel((Integer) obj);
    }
}
