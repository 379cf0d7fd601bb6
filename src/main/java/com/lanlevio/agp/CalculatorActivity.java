/*
 * Runs a button-driven calculator screen in which every tap is routed by onClick to a method that
 * edits currentInput, the expression being typed, and then shows it in resultText. The flags
 * operatorPending and decimalEntered carry state between taps: they decide whether an operator
 * replaces the previous one and whether a point may be added. On equals the string is evaluated in
 * stages. Percentages become fractions, innermost parentheses are reduced to numbers, and the text
 * is split on + and −, with each term then split on × and ÷. onCreate must inflate the layout
 * before bindViews and setClickListeners, which use the views it finds.
 */
package com.lanlevio.agp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import app.common.base.util.ScreenUtils;
import app.ui.theme.ThemeHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The expression as typed and shown, with × and ÷ as on the keys; after equals it holds the
     * formatted result so typing can continue from it, and an error empties it.
     */
    private String currentInput = "";
    /**
     * The last expression that was evaluated, shown above the result followed by " =".
     */
    private String fullExpression = "";
    /**
     * True right after an operator was appended, so a second operator replaces the last character
     * instead of stacking: "5+" then × gives "5×".
     */
    private boolean operatorPending = false;
    /**
     * Whether the number being typed already has a point; operators reset it and appendDecimal
     * sets it, so "1.2.3" cannot be entered.
     */
    private boolean decimalEntered = false;

    private TextView resultText;
    private TextView expressionText;
    private ImageView backButton;
    private Button clearButton;
    private Button parenthesesButton;
    private Button percentButton;
    private Button divideButton;
    private Button multiplyButton;
    private Button subtractButton;
    private Button addButton;
    private Button plusMinusButton;
    private Button decimalButton;
    private Button equalsButton;
    private Button digit0Button;
    private Button digit1Button;
    private Button digit2Button;
    private Button digit3Button;
    private Button digit4Button;
    private Button digit5Button;
    private Button digit6Button;
    private Button digit7Button;
    private Button digit8Button;
    private Button digit9Button;

    /**
     * After an operator the new number is empty, so a leading zero is supplied: "5+" becomes
     * "5+0.". Otherwise a point is added only once per number; a second tap changes nothing but
     * still refreshes the display.
     */
    private void appendDecimal() {
        if (operatorPending) {
            currentInput += "0.";
        } else if (!decimalEntered) {
            if (currentInput.isEmpty()) {
                currentInput = "0.";
            } else {
                currentInput += ".";
            }
        }
        decimalEntered = true;
        operatorPending = false;
        updateDisplay();
    }

    private void appendDigit(String digit) {
        // A percent ends its number, so a digit right after it is ignored.
        if (currentInput.endsWith("%")) return;
        // A lone zero is replaced rather than extended, so 0 then 7 gives "7", not "07"; zeros in
        // a longer input such as "10" are kept.
        if (currentInput.equals("0")) {
            currentInput = digit;
        } else {
            currentInput += digit;
        }
        operatorPending = false;
        updateDisplay();
    }

    /**
     * A minus on empty input starts the expression with a sign and is then pending, so a following
     * + or × replaces it.
     */
    private void appendOperator(String operator) {
        if (currentInput.isEmpty() && !operator.equals("-")) {
            return; // 如果没有输入数字且不是负号，则不添加操作符
        }
        if (operatorPending) {
            // 如果已经有待处理的操作符，替换它（连续输入操作符）
            currentInput = currentInput.substring(0, currentInput.length() - 1) + operator;
        } else {
            currentInput += operator;
        }
        operatorPending = true;
        decimalEntered = false; // 添加操作符后，允许输入新的小数点
        updateDisplay();
    }

    /**
     * The typed expression is kept in fullExpression before evaluating. Any exception leaves
     * expressionText unchanged, shows 错误 and empties the input so the next tap starts afresh.
     */
    private void calculateResult() {
        if (currentInput.isEmpty()) return;
        try {
            fullExpression = currentInput;
            // 将显示用的乘除符号替换为运算符
            String processedExpression = fullExpression.replace("×", "*").replace("÷", "/");
            // 使用简单的表达式求值
            double result = evaluateExpression(processedExpression);
            // At most eight decimals and no trailing zeros: 1÷3 shows "0.33333333", 2×2.5 shows
            // "5". The point stays a point in every locale, so the result can be evaluated again.
            DecimalFormat df = new DecimalFormat("#.########",
                    DecimalFormatSymbols.getInstance(Locale.ROOT));
            currentInput = df.format(result);
            expressionText.setText(fullExpression + " =");
            resultText.setText(currentInput);
            operatorPending = false;
            // The formatted result becomes the new input, so the flag must match it: after "7÷2"
            // gives "3.5", another point is refused.
            decimalEntered = currentInput.contains(".");
        } catch (Exception e) {
            resultText.setText("错误");
            currentInput = "";
        }
    }

    /**
     * Toggles a minus at the very start of the whole input, not of the last number: "3+4" becomes
     * "-3+4" and back. The pending-operator and point flags are left as they are.
     */
    private void toggleSign() {
        if (currentInput.isEmpty()) return;
        if (currentInput.startsWith("-")) {
            currentInput = currentInput.substring(1);
        } else {
            currentInput = "-" + currentInput;
        }
        updateDisplay();
    }

    /**
     * Resets every field to the state of a fresh screen, with the result showing 0.
     */
    private void clearAll() {
        currentInput = "";
        fullExpression = "";
        operatorPending = false;
        decimalEntered = false;
        resultText.setText("0");
        expressionText.setText("");
    }

    /**
     * Percentages are resolved first, then parentheses, then × ÷ before + −. Any exception inside,
     * including division by zero and a malformed expression, reaches calculateResult, which shows
     * "错误".
     */
    private double evaluateExpression(String expr) {
        // 首先处理百分比
        expr = convertPercent(expr);

        // 处理括号
        while (expr.contains("(") && expr.contains(")")) {
            // No "(" follows the last one, so it and the first ")" after it enclose a flat
            // sub-expression, and nesting is reduced from the inside out: "2*(1+(3-1))" becomes
            // "2*(1+2.0)", then "2*3.0".
            int start = expr.lastIndexOf("(");
            int end = expr.indexOf(")", start);
            // A "(" with no later ")" stops the loop, and so does a ")" or "(" that appears alone;
            // the leftover parenthesis then fails to parse as a number, which throws.
            if (end == -1) break;
            String subExpr = expr.substring(start + 1, end);
            double subResult = evaluateAddSubtract(subExpr);
            // The value is spliced back as Double's text, such as "-2.0" or "1.0E-5", which is why
            // the tokenizer below lets a sign follow * / or E.
            expr = expr.substring(0, start) + subResult + expr.substring(end + 1);
        }

        return evaluateAddSubtract(expr);
    }

    /**
     * Splits on + and − into alternating terms and operators, so even indices hold terms and odd
     * ones hold operators. "2+3*4-1" gives ["2","+","3*4","-","1"]; the middle term becomes "12.0"
     * and the fold returns 13. A sign at the start of a term stays in the number, so "5--3.0"
     * gives 5 − (−3) = 8. An empty term, as from "5+", makes parseDouble throw.
     */
    private double evaluateAddSubtract(String expr) {
        // 处理加减法
        List<String> tokens = new ArrayList<>();
        StringBuilder currentToken = new StringBuilder();

        for (char c : expr.toCharArray()) {
            // A sign that begins a term, or follows * / or an exponent's E, belongs to the number.
            if ((c == '+' || c == '-') && currentToken.length() > 0
                    && "*/E".indexOf(currentToken.charAt(currentToken.length() - 1)) < 0) {
                tokens.add(currentToken.toString());
                tokens.add(String.valueOf(c));
                currentToken = new StringBuilder();
            } else {
                currentToken.append(c);
            }
        }
        tokens.add(currentToken.toString());

        // 处理乘除
        for (int i = 0; i < tokens.size(); i++) {
            if (i % 2 == 0) { // 数字部分
                String term = tokens.get(i);
                if (term.contains("*") || term.contains("/")) {
                    double result = evaluateMultiplyDivide(term);
                    tokens.set(i, String.valueOf(result));
                }
            }
        }

        // 处理加减
        double result = Double.parseDouble(tokens.get(0));
        for (int i = 1; i < tokens.size(); i += 2) {
            String operator = tokens.get(i);
            double nextValue = Double.parseDouble(tokens.get(i + 1));
            if (operator.equals("+")) {
                result += nextValue;
            } else if (operator.equals("-")) {
                result -= nextValue;
            }
        }
        return result;
    }

    /**
     * Left-to-right fold of one term: "8/2*3" gives 12. A zero divisor, including −0.0, throws
     * instead of giving infinity, and an empty operand, as in "4*", throws from parseDouble.
     */
    private double evaluateMultiplyDivide(String expr) {
        List<String> tokens = new ArrayList<>();
        StringBuilder currentToken = new StringBuilder();

        for (char c : expr.toCharArray()) {
            if (c == '*' || c == '/') {
                tokens.add(currentToken.toString());
                tokens.add(String.valueOf(c));
                currentToken = new StringBuilder();
            } else {
                currentToken.append(c);
            }
        }
        tokens.add(currentToken.toString());

        double result = Double.parseDouble(tokens.get(0));
        for (int i = 1; i < tokens.size(); i += 2) {
            String operator = tokens.get(i);
            double nextValue = Double.parseDouble(tokens.get(i + 1));
            if (operator.equals("*")) {
                result *= nextValue;
            } else if (operator.equals("/")) {
                if (nextValue == 0) {
                    throw new ArithmeticException("除以零");
                }
                result /= nextValue;
            }
        }
        return result;
    }

    private void appendParenthesis() {
        // Closes an open parenthesis right after an operand, otherwise opens a new one.
        int open = currentInput.length() - currentInput.replace("(", "").length();
        int closed = currentInput.length() - currentInput.replace(")", "").length();
        // True when the input ends in a digit, point, percent or ")"; with "(2+3" this adds ")",
        // with "(2+" it adds "(".
        boolean afterOperand = currentInput.matches(".*[0-9.%)]");
        currentInput += open > closed && afterOperand ? ")" : "(";
        // The parenthesis ends a pending operator, so a "-" after "(" starts a negative number.
        operatorPending = false;
        updateDisplay();
    }

    /**
     * Replaces each percent with its number divided by 100, scanning back over digits and points
     * only: "50%" becomes "0.5", and "200+10%" becomes "200+0.1", which evaluates to 200.1. A sign
     * before the number stays in place. A percent with no digit right before it, such as after
     * ")", leaves an empty number and parseDouble throws.
     */
    private String convertPercent(String expr) {
        while (expr.contains("%")) {
            int index = expr.indexOf("%");
            int start = index - 1;
            while (start >= 0 && (Character.isDigit(expr.charAt(start)) || expr.charAt(start) == '.')) {
                start--;
            }
            start++;
            double numberBeforePercent = Double.parseDouble(expr.substring(start, index));
            double percentValue = numberBeforePercent / 100.0;
            expr = expr.substring(0, start) + percentValue + expr.substring(index + 1);
        }
        return expr;
    }

    /**
     * Every bound view sends its taps to onClick, which tells them apart by id; the fields are set
     * only by bindViews, which must run first.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        parenthesesButton.setOnClickListener(this);
        percentButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        addButton.setOnClickListener(this);
        plusMinusButton.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
        decimalButton.setOnClickListener(this);
        equalsButton.setOnClickListener(this);
    }

    /**
     * Looks up views in the inflated layout, so this must follow setContentView.
     */
    private void bindViews() {
        resultText = findViewById(R.id.tvResult);
        expressionText = findViewById(R.id.tvExpression);
        backButton = findViewById(R.id.ivBack);
        clearButton = findViewById(R.id.btnClear);
        parenthesesButton = findViewById(R.id.btnParentheses);
        percentButton = findViewById(R.id.btnPercent);
        divideButton = findViewById(R.id.btnDivide);
        digit7Button = findViewById(R.id.btn7);
        digit8Button = findViewById(R.id.btn8);
        digit9Button = findViewById(R.id.btn9);
        multiplyButton = findViewById(R.id.btnMultiply);
        digit4Button = findViewById(R.id.btn4);
        digit5Button = findViewById(R.id.btn5);
        digit6Button = findViewById(R.id.btn6);
        subtractButton = findViewById(R.id.btnSubtract);
        digit1Button = findViewById(R.id.btn1);
        digit2Button = findViewById(R.id.btn2);
        digit3Button = findViewById(R.id.btn3);
        addButton = findViewById(R.id.btnAdd);
        plusMinusButton = findViewById(R.id.btnPlusMinus);
        digit0Button = findViewById(R.id.btn0);
        decimalButton = findViewById(R.id.btnDecimal);
        equalsButton = findViewById(R.id.btnEquals);
    }

    /**
     * Empty input is shown as 0, the same as after clearAll.
     */
    private void updateDisplay() {
        resultText.setText(currentInput.isEmpty() ? "0" : currentInput);
    }

    @Override
    public void onClick(View v) {
        // ivBack closes the screen, and every other listed id edits or evaluates currentInput; an
        // id not listed does nothing.
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
            return;
        } else if (id == R.id.btn0) {
            appendDigit("0");
            return;
        } else if (id == R.id.btn1) {
            appendDigit("1");
            return;
        } else if (id == R.id.btn2) {
            appendDigit("2");
            return;
        } else if (id == R.id.btn3) {
            appendDigit("3");
            return;
        } else if (id == R.id.btn4) {
            appendDigit("4");
            return;
        } else if (id == R.id.btn5) {
            appendDigit("5");
            return;
        } else if (id == R.id.btn6) {
            appendDigit("6");
            return;
        } else if (id == R.id.btn7) {
            appendDigit("7");
            return;
        } else if (id == R.id.btn8) {
            appendDigit("8");
            return;
        } else if (id == R.id.btn9) {
            appendDigit("9");
            return;
        } else if (id == R.id.btnAdd) {
            appendOperator("+");
            return;
        } else if (id == R.id.btnSubtract) {
            appendOperator("-");
            return;
        } else if (id == R.id.btnMultiply) {
            appendOperator("×");
            return;
        } else if (id == R.id.btnDivide) {
            appendOperator("÷");
            return;
        } else if (id == R.id.btnPercent) {
            // Going through appendOperator means percent on empty input is dropped and a pending
            // operator is replaced: "5+" then % gives "5%".
            appendOperator("%");
            // A percent ends its operand, so the next operator follows it rather than replacing it.
            operatorPending = false;
            return;
        } else if (id == R.id.btnDecimal) {
            appendDecimal();
            return;
        } else if (id == R.id.btnPlusMinus) {
            toggleSign();
            return;
        } else if (id == R.id.btnParentheses) {
            appendParenthesis();
            return;
        } else if (id == R.id.btnClear) {
            clearAll();
            return;
        } else if (id == R.id.btnEquals) {
            calculateResult();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ThemeHelper.applyTheme and ScreenUtils.adaptScreen run before setContentView, so
        // whatever they change is in place when the layout is inflated.
        ThemeHelper.applyTheme(this);

        ScreenUtils.adaptScreen(this);
        setContentView(R.layout.activity_calculator);
        bindViews();
        setClickListeners();
    }
}
