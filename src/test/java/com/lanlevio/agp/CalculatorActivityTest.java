/*
 * Drives CalculatorActivity by clicking its keys and reading the result and expression TextViews.
 * Each test gets a freshly set-up activity. Taps within a test build on the display left by
 * earlier taps, so each assertion checks what a user would see at that point. The tests cover
 * chaining from a result, precedence, percent, the toggling parenthesis key, sign change, decimal
 * points, locale-independent output and error display.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanlevio.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private CalculatorActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    /**
     * Taps the keys by their labels, as shown on the screen.
     */
    private String tap(String... labels) {
        // Returns tvResult after the last click: it holds the typed expression before "=" and the
        // value after it.
        for (String label : labels) {
            activity.findViewById(key(label)).performClick();
        }
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }

    /**
     * Operator labels map by name. Any other label must be a digit from 0 to 9 and indexes the
     * digit ids, so an unknown label fails with NumberFormatException.
     */
    private static int key(String label) {
        switch (label) {
            case "AC": return R.id.btnClear;
            case "()": return R.id.btnParentheses;
            case "%": return R.id.btnPercent;
            case "÷": return R.id.btnDivide;
            case "×": return R.id.btnMultiply;
            case "-": return R.id.btnSubtract;
            case "+": return R.id.btnAdd;
            case "±": return R.id.btnPlusMinus;
            case ".": return R.id.btnDecimal;
            case "=": return R.id.btnEquals;
            default: return new int[]{R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
                    R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9}[Integer.parseInt(label)];
        }
    }

    @Test
    public void keysShowTheExpressionAndEqualsTheResult() {
        assertEquals("12-3", tap("1", "2", "-", "3"));
        // After "=" the expression line keeps the input followed by " =".
        assertEquals("9", tap("="));
        assertEquals("12-3 =", ((TextView) activity.findViewById(R.id.tvExpression)).getText().toString());
        // An operator typed after a result continues from it, so 9 becomes the left operand.
        assertEquals("9÷4", tap("÷", "4"));
        assertEquals("2.25", tap("="));
        assertEquals("-2.25", tap("±"));
        // AC resets the result to "0" and empties the expression line.
        assertEquals("0", tap("AC"));
        assertEquals("", ((TextView) activity.findViewById(R.id.tvExpression)).getText().toString());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void multiplyAndDivideGoBeforeAddAndSubtract() {
        assertEquals("14", tap("2", "+", "3", "×", "4", "="));
        assertEquals("4", tap("AC", "1", "0", "-", "1", "2", "÷", "2", "="));
    }

    @Test
    public void percentDividesItsNumberByAHundred() {
        // 50% on its own is 0.5, not 50% of 200, so 200 + 0.5 = 200.5.
        assertEquals("200.5", tap("2", "0", "0", "+", "5", "0", "%", "="));
        assertEquals("50%×2", tap("AC", "5", "0", "%", "×", "2"));
        assertEquals("1", tap("="));
        // A digit typed right after % is not appended.
        assertEquals("5%", tap("AC", "5", "%", "3"));
    }

    @Test
    public void parenthesisKeyOpensThenClosesAPair() {
        assertEquals("(2+3)", tap("()", "2", "+", "3", "()"));
        assertEquals("20", tap("×", "4", "="));
        assertEquals("10×(", tap("AC", "1", "0", "×", "()"));
        // 1 - (2 - 5) = 1 - (-3) = 4; the second "()" closes the open pair.
        assertEquals("4", tap("AC", "1", "-", "()", "2", "-", "5", "()", "="));
        assertEquals("2×(-3)", tap("AC", "2", "×", "()", "-", "3", "()"));
        assertEquals("-6", tap("="));
        // 1 ÷ 10000 × 2 is shown as 0.0002, in plain decimal rather than exponent notation.
        assertEquals("0.0002", tap("AC", "()", "1", "÷", "1", "0", "0", "0", "0", "()", "×", "2", "="));
    }

    @Test
    public void resultKeepsAPointWhereTheLocaleUsesACommaAndCanBeExtended() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Under a German default locale the result still uses a point, and "+" then reads that
            // result back to give 1.25.
            assertEquals("0.25", tap("1", "÷", "4", "="));
            assertEquals("1.25", tap("+", "1", "="));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void secondDecimalPointInAnOperandIsIgnored() {
        // The second point is dropped, but the 2 after it still goes in.
        assertEquals("1.52", tap("1", ".", "5", ".", "2"));
        // A point typed first in an operand gets a leading 0.
        assertEquals("1.52+0.5", tap("+", ".", "5"));
    }

    @Test
    public void divisionByZeroAndAMalformedExpressionShowAnError() {
        assertEquals("错误", tap("5", "÷", "0", "="));
        // A trailing operator before "=" leaves the expression malformed.
        assertEquals("错误", tap("5", "+", "="));
    }
}
