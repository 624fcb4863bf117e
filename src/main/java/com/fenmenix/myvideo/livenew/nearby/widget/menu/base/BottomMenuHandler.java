/*
 * Backs a menu in two roles. As the InvocationHandler of a proxy, it routes each interface call by
 * its @ShowAs, @Dismiss or @Listener annotation and otherwise calls the same method on itself. As
 * a plain BottomMenu injected by the factory, it is called directly. The constructor inflates the
 * layout named by the interface's @MenuView and hooks up clicks on its listed ids; the dialog is
 * built lazily on first show and reused, with mDialog, listener and childContainer shared between
 * showing, dismissing and click handling.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.Dismiss;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.Listener;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuContainer;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuView;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.ShowAs;
import com.fenmenix.myvideo.util.CommonUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BottomMenuHandler implements View.OnClickListener, BottomMenu, InvocationHandler {
    private static final String TAG = "BottomMenuHandler";
    /**
     * Context used both to inflate the layout and to build the dialog.
     */
    private Context mContext;

    private View menuView;

    /**
     * Receives clicks only from views wired to this handler's onClick, that is, when no click
     * method was given.
     */
    private MenuItemClickListener listener;

    private Dialog mDialog;

    /**
     * 显示容器
     */
    private ViewGroup childContainer;
    /**
     * Taken from the show call's argument; it only decides whether to show, since the dialog
     * itself is built with mContext.
     */
    private Context dialogContext;

    /**
     * Inflates with a null parent, so the root's layout_ attributes are dropped. Every id in ids
     * must exist in the layout, because its view is used without a null check.
     */
    public BottomMenuHandler(Context context, Class menuClass) {
        mContext = context;
        Annotation menuAnno = menuClass.getAnnotation(MenuView.class);
        if (menuAnno != null) {
            MenuView menuView2 = (MenuView) menuAnno;
            int layout = menuView2.layout();
            menuView = LayoutInflater.from(mContext).inflate(layout, null);
            int[] ids = menuView2.ids();
            for (int i = 0; i < ids.length; i++) {
                View childView = menuView.findViewById(ids[i]);
                childView.setOnClickListener(this);
            }
        }
    }

    /**
     * Inflates the same way as the two-argument constructor. When a click method is given, each
     * listed view calls it on target with the clicked view, and listener is never consulted for
     * those views.
     */
    public BottomMenuHandler(Context context, Class menuClass, Object target, Method clickMethod) {
        mContext = context;
        Annotation menuAnno = menuClass.getAnnotation(MenuView.class);
        if (menuAnno != null) {
            MenuView menuView2 = (MenuView) menuAnno;
            int layout = menuView2.layout();
            menuView = LayoutInflater.from(mContext).inflate(layout, null);
            int[] ids = menuView2.ids();
            for (int i = 0; i < ids.length; i++) {
                View childView = menuView.findViewById(ids[i]);
                if (clickMethod == null) {
                    childView.setOnClickListener(this);
                } else {
                    childView.setOnClickListener(MethodClickListener.wrap(clickMethod, target));
                }
            }
        }
    }

    /**
     * Any exception, including one thrown inside the target method and wrapped in
     * InvocationTargetException, is printed and swallowed, so a failing click never propagates.
     */
    static void invokeClickMethod(Method clickMethod, Object target, View view) {

        try {
            clickMethod.invoke(target, view);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three handlers are tried in order and each returns true once it has acted, so a method
     * with several annotations is handled only by the first match. An unannotated method is called
     * on this handler, which works only for methods of interfaces it implements, such as
     * findViewById or Object's methods. Handled methods return null, matching their void
     * signatures.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object invoke = null;
        if (handleShowAs(method, args)) {
        } else if (handleDismiss(method)) {
        } else if (handleListener(method, args)) {
        } else {
            Log.d("test", "invoke: method = " + method.getName());
            invoke = method.invoke(this, args);
        }
        return invoke;
    }

    /**
     * Expects the listener as the first argument; passing null clears it, after which clicks are
     * dropped.
     */
    private boolean handleListener(Method method, Object[] args) {
        boolean handle = false;
        Annotation listenerAnno = method.getAnnotation(Listener.class);
        if (listenerAnno != null) {
            if (args[0] != null) {
                listener = (MenuItemClickListener) args[0];
            } else {
                listener = null;
            }
            handle = true;
        }
        return handle;
    }

    private boolean handleDismiss(Method method) {
        boolean handle = false;
        Annotation dismissAnno = method.getAnnotation(Dismiss.class);
        if (dismissAnno != null) {
            dismiss();
            handle = true;
        }
        return handle;
    }

    private boolean handleShowAs(Method method, Object[] args) {
        boolean handle = false;
        Annotation showAsAnno = method.getAnnotation(ShowAs.class);
        if (showAsAnno != null) {
            ShowAs showAsAnno2 = (ShowAs) showAsAnno;
            ShowAs.TYPE type = showAsAnno2.value();
            switch (type) {
                case CHILD_VIEW:
                    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                    for (int i = 0; i < parameterAnnotations.length; i++) {
                        for (int j = 0; j < parameterAnnotations[i].length; j++) {
                            if (parameterAnnotations[i][j] instanceof MenuContainer) {
                                // The container is kept so dismiss can later remove the menu view
                                // from it.
                                childContainer = (ViewGroup) args[i];
                            }
                        }
                    }
                    if (childContainer != null) {
                        //TODO 子视的显示方式
                    }
                    break;
                case DIALOG:
                    Annotation[][] parameterAnnotations1 = method.getParameterAnnotations();
                    for (int i = 0; i < parameterAnnotations1.length; i++) {
                        for (int j = 0; j < parameterAnnotations1[i].length; j++) {
                            if (parameterAnnotations1[i][j] instanceof MenuContainer) {
                                dialogContext = (Context) args[i];
                            }
                        }
                    }
                    // A dialog that is already showing is dismissed and then shown again;
                    // otherwise the dialog is created on first use and reused afterwards. A null
                    // context leaves it hidden.
                    if (dialogContext != null) {
                        if (mDialog != null) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            mDialog.show();
                        } else {
                            initDialog();
                            mDialog.show();
                        }
                    }
                    break;
                default:
                    break;
            }

            handle = true;
        }
        return handle;
    }

    /**
     * Expects menuView to be inflated. The window spans the full screen width, sits at the bottom
     * and uses the bottom animation style.
     */
    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
        mDialog.setContentView(menuView);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = CommonUtils.getScreenWidth(mContext);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, the click is dropped.
        if (listener != null) {
            listener.onMenuItemClick(v);
        }
    }

    @Override
    public void dismiss() {
        // A showing dialog takes priority; only when none is showing is the menu view removed from
        // a recorded child container.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        } else if (childContainer != null) {
            childContainer.removeView(menuView);
        }
    }

    @Override
    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reached directly when the handler itself is the menu, as with factory-bound fields; it does
     * the same work as the DIALOG branch of handleShowAs.
     */
    @Override
    public void showDialog(Context context) {
        dialogContext = context;
        if (dialogContext != null) {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog.show();
            } else {
                initDialog();
                mDialog.show();
            }
        }
    }

    @Override
    public View findViewById(int id) {
        if (menuView != null) {
            return menuView.findViewById(id);
        } else {
            return null;
        }
    }

}
