/*
 * Dialog click listener bound to one CertificationChecker; each click is passed with its dialog
 * and button index to that checker's onBindPhoneClick, which opens the phone binding screen and
 * dismisses the dialog.
 */
package com.fenmenix.myvideo.livenew.certification;

import android.content.DialogInterface;

final class BindPhoneDialogListener implements DialogInterface.OnClickListener {
  private final CertificationChecker owner;

  private BindPhoneDialogListener(CertificationChecker owner) {
    this.owner = owner;
  }

  private static DialogInterface.OnClickListener wrap(CertificationChecker owner) {
    return new BindPhoneDialogListener(owner);
  }

  public static DialogInterface.OnClickListener create(CertificationChecker owner) {
    return new BindPhoneDialogListener(owner);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    owner.onBindPhoneClick(dialogInterface, i);

  }
}
