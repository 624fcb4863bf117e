/*
 * Wraps in BaseResult the wallet balances, point and diamond, as raw strings.
 */
package com.fenmenix.myvideo.entity;

public class MyWalletAccountInfoEntity extends BaseResult<MyWalletAccountInfoEntity.ResultEntity> {

    public static class ResultEntity {
        public String point;
        public String diamond;

        /**
         * Prints diamond under the label currencyCount, so output shows that name rather than the
         * field name.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "point='" + point + '\'' +
                    ", currencyCount='" + diamond + '\'' +
                    '}';
        }
    }


}
