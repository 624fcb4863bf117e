/*
 * Holds one boolean check result, which defaults to false.
 */
package com.fenmenix.myvideo.entity;

/**付费主播换绑申请
 */

public class ChangeBankCheckEntity {

    public boolean check;
}
