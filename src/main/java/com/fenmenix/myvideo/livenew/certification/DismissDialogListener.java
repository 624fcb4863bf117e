/*
 * Shared stateless click listener that hands every click to CertificationChecker.onCancelClick,
 * which just dismisses the dialog; one instance serves all dialogs.
 */
package com.fenmenix.myvideo.livenew.certification;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  private static final DismissDialogListener INSTANCE = new DismissDialogListener();

  private DismissDialogListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    CertificationChecker.onCancelClick(dialogInterface, i);

  }
}
