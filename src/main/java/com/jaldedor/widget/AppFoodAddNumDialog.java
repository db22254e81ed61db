/*
 * Modal dialog for typing one number, either a whole number or a decimal with one digit after the
 * point. A TextWatcher checks the text on every edit, cutting extra decimal digits and replacing
 * anything above the maximum with the maximum; the minimum is applied only when OK is pressed.
 * Callers build it with a listener, choose the mode with setIsDouble, fill labels and limits with
 * setInfo, then call show, which also raises the soft keyboard. OK passes the final text to
 * OnNumAddListener.onSelected and closes the dialog; Cancel only closes it.
 */
package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

import java.text.DecimalFormat;

public class AppFoodAddNumDialog extends Dialog implements View.OnClickListener {

    /**
     * Chooses the mode: it sets the keyboard input type, decides whether the watcher trims to one
     * decimal digit, and decides whether clamped values are written as decimals or as whole
     * numbers.
     */
    private boolean m_bIsDouble = false;

    private Context m_Context;

    private TextView m_tvTitle;

    private TextView m_tvTag;

    private TextView m_tvUnit;

    private EditText m_etNum;

    private OnNumAddListener m_OnNumAddListener;

    private View m_RootView;

    // 用于判断 是否超过最大值 和 是否小于最小值
    private double m_nMaxValue;

    private double m_nMinValue;

    /**
     * setText inside onTextChanged fires this watcher again with the new text, so each early
     * return leaves the remaining checks to that nested pass.
     */
    class EditChangedListener implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String strTemp = s.toString();
            if (strTemp != null && strTemp.length() >= 1) {
                if (m_bIsDouble) {
                    // A lone point becomes "0." so that the later parseDouble sees a number.
                    if (strTemp.equals(".")) {
                        strTemp = "0.";
                        m_etNum.setText(strTemp);
                        m_etNum.setSelection(strTemp.length());
                        return;
                    } else {
                        int n = strTemp.indexOf(".");
                        // Digits past the first decimal are cut off, not rounded: in "12.345" the
                        // point is at 2, 2 + 2 = 4 is less than 6, so the text becomes "12.3".
                        if (n >= 0 && (n + 2) < strTemp.length()) {
                            strTemp = strTemp.substring(0, n + 2);
                            m_etNum.setText(strTemp);
                            m_etNum.setSelection(strTemp.length());
                            return;
                        }
                    }
                }
                // Only the maximum is enforced while typing; values below the minimum stay until
                // OK is pressed.
                double nTemp = Double.parseDouble(strTemp);
                if (m_nMaxValue < nTemp) {
                    if (m_etNum != null) {
                        if (m_bIsDouble) {
                            m_etNum.setText(String.valueOf(m_nMaxValue));
                            m_etNum.setSelection(String.valueOf(m_nMaxValue).length());
                        } else {
                            // In whole-number mode the maximum is floored before formatting, so a
                            // maximum of 99.7 is shown as "99".
                            DecimalFormat df = new DecimalFormat("#");
                            m_etNum.setText(df.format(Math.floor(m_nMaxValue)));
                            m_etNum.setSelection(df.format(Math.floor(m_nMaxValue)).length());
                        }
                    }
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    public AppFoodAddNumDialog(Context context, OnNumAddListener listener) {
        super(context, R.style.JaldeDorWidgetDialog);
        // Keeps the keyboard visible and lets the window resize around it when the dialog opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        m_Context = context;
        m_OnNumAddListener = listener;
        m_RootView = LayoutInflater.from(m_Context).inflate(R.layout.app_food_add_num_aialog, null);
        if (m_RootView != null) {
            m_etNum = (EditText) m_RootView.findViewById(R.id.et_id_app_food_add_num_num);
            if (m_etNum != null) {
                m_etNum.setFocusable(true);
                m_etNum.setFocusableInTouchMode(true);
                m_etNum.requestFocus();
                m_etNum.addTextChangedListener(new EditChangedListener());
            }
            m_tvTitle = (TextView) m_RootView.findViewById(R.id.tv_id_app_food_add_num_title);
            m_tvTag = (TextView) m_RootView.findViewById(R.id.tv_id_app_food_add_num_num_text);
            m_tvUnit = (TextView) m_RootView.findViewById(R.id.tv_id_app_food_add_num_num_unit);
            Button button = (Button) m_RootView.findViewById(R.id.btn_id_app_food_add_num_cancel);// 取消
            if (button != null) {
                button.setOnClickListener(this);
            }

            button = (Button) m_RootView.findViewById(R.id.btn_id_app_food_add_num_ok); // 确定
            if (button != null) {
                button.setOnClickListener(this);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            DisplayMetrics metric = DeviceInfoUtil.GetDevcieDisplay(context);
            // The content is laid out at the full screen width taken from the device display
            // metrics.
            lp.width = metric.widthPixels;

            this.setContentView(m_RootView, lp);
        }
    }

    public void setOnSelectListener(OnNumAddListener listener) {
        m_OnNumAddListener = listener;
    }

    /**
     * Also switches the keyboard between digits only and digits with a decimal point; the watcher
     * reads the flag on each edit, so text set before this call is not checked again.
     */
    public void setIsDouble(boolean bIsDouble) {
        m_bIsDouble = bIsDouble;
        if (m_bIsDouble) {
            if (m_etNum != null) { // InputType.TYPE_NUMBER_FLAG_DECIMAL，只能输入小数
                // 8194
                m_etNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        } else if (m_etNum != null) {
            // 2
            m_etNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Limits are stored before the default text is set, because setText runs the watcher, which
     * clamps the default against m_nMaxValue; null strings become empty. Returns this so the call
     * can be chained before show.
     */
    public AppFoodAddNumDialog setInfo(double nMinValue, double nMaxValue, String strTitle, String strTag,
                                       String strUnit, String strHint, String strDefault) {
        m_nMaxValue = nMaxValue;
        m_nMinValue = nMinValue;

        String strTemp = "";
        if (strTitle != null) {
            strTemp = strTitle;
        }
        if (m_tvTitle != null) {
            m_tvTitle.setText(strTemp);
        }

        strTemp = "";
        if (strTag != null) {
            strTemp = strTag;
        }
        if (m_tvTag != null) {
            m_tvTag.setText(strTemp);
        }

        strTemp = "";
        if (strUnit != null) {
            strTemp = strUnit;
        }
        if (m_tvUnit != null) {
            m_tvUnit.setText(strTemp);
        }


        strTemp = "";
        if (strDefault != null) {
            strTemp = strDefault;
        }
        if (m_etNum != null) {
            m_etNum.setText(strTemp);
        }

        strTemp = "";
        if (strHint != null) {
            strTemp = strHint;
        }
        if (m_etNum != null) {
            m_etNum.setHint(strTemp);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        String strTemp;
        int id = v.getId();
        switch (id) {
            case R.id.btn_id_app_food_add_num_cancel:
                dismiss();
                break;

            case R.id.btn_id_app_food_add_num_ok:
                if (m_OnNumAddListener != null) {
                    strTemp = m_etNum.getText().toString();
                    // Empty text reaches the listener as an empty string rather than as a number.
                    if (strTemp != null && strTemp.length() >= 1) {
                        double nTemp = Double.parseDouble(strTemp);
                        // A value below the minimum is replaced by the minimum; in whole-number
                        // mode DecimalFormat rounds instead of flooring, so a minimum of 1.6
                        // becomes "2".
                        if (nTemp < m_nMinValue) {
                            if (m_bIsDouble) {
                                strTemp = String.valueOf(m_nMinValue);
                            } else {
                                DecimalFormat df = new DecimalFormat("#");
                                strTemp = df.format(m_nMinValue);
                            }
                        }
                    } else {
                        strTemp = "";
                    }
                    m_OnNumAddListener.onSelected(strTemp);
                }
                // The dialog closes after OK whether or not a listener is set.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        if (m_etNum != null) {
            // Asks the input method to show the keyboard for the number field before the dialog
            // itself is shown.
            InputMethodManager inputManager = (InputMethodManager) m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(m_etNum, 1);
        }
        super.show();
    }

    public interface OnNumAddListener {
        void onSelected(String num);
    }
}
