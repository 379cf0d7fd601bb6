/*
 * Runs a riddle quiz: questions load from an asset JSON into a list, one is shown at a time by
 * questionIndex, and a typed answer is checked against it, moving on only when correct. The hint
 * takes two steps: confirming the prompt requests an interstitial ad, and a later AdLoadEvent on
 * EventBus with type value 1 shows the current question's tip. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.lanlevio.agp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.bean.DataBean;
import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;
import com.blankj.utilcode.util.ToastUtils;

import ads.AdManager;
import app.common.base.util.ConfirmCallback;
import app.common.base.util.DialogHelper;
import app.common.base.util.JsonAssetLoader;
import app.common.base.util.ScreenUtils;
import app.ui.theme.ThemeHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends AppCompatActivity {
    private TextView questionText;
    private EditText answerInput;
    private TextView tipButton;
    private ImageView checkButton;
    private FrameLayout bannerContainer;

    private List<DataBean> questions;
    private int questionIndex = 0;
    /**
     * Copied from the current question by showCurrentQuestion, so they follow questionIndex.
     */
    private String correctAnswer;
    private String tipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtils.adaptScreen(this);
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deng_mi);

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        questionText = findViewById(R.id.tvContent);
        answerInput = findViewById(R.id.edtAns);
        tipButton = findViewById(R.id.tvTipBtn);
        checkButton = findViewById(R.id.ivCheckAns);
        bannerContainer = findViewById(R.id.flBanner);

        AdManager.getInstance().loadBannerAd(this, bannerContainer);

        // Load questions from assets
        questions = JsonAssetLoader.loadQuestions(this, "dengmi.json");
        // An empty question list makes the get in showCurrentQuestion throw here.
        showCurrentQuestion();

        tipButton.setOnClickListener(v -> showTipAd(v));
        checkButton.setOnClickListener(v -> checkAnswer(v));
    }

    private void showCurrentQuestion() {
        DataBean current = questions.get(questionIndex);
        String questionSubject = current.getSubject();
        questionText.setText(questionSubject);
        correctAnswer = current.getCorrectStr();
        tipText = current.getTips();
    }

    private void showTipAd(View v) {
        // Cancel does nothing; only confirming requests the interstitial ad.
        DialogHelper.showConfirmDialog(this,
                "您需要观看一则广告，才能获得答案提示",
                new ConfirmCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        AdManager.getInstance().loadInterstitialAd(GameActivity.this,"game-act");
                    }
                });
    }


    private void checkAnswer(View v) {
        String userAnswer = answerInput.getText().toString();

        // Exact, case-sensitive comparison with no trimming, so a trailing space makes an
        // otherwise correct answer fail.
        boolean isCorrect = userAnswer.equals(correctAnswer);

        if (isCorrect) {
            ToastUtils.showLong("恭喜您，答对了");
            // Moves to the next question, and from the last one back to the first. The answer box
            // is not cleared.
            questionIndex = (questionIndex + 1) % questions.size();
            showCurrentQuestion();
            return;
        }

        ToastUtils.showLong("很遗憾，您答错了");
    }


    /**
     * Delivered on the main thread so it can show a dialog; the tip shown is the one stored for
     * the question on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        if (event.getAdTypeValue() != 1) {
            return;
        }

        DialogHelper.showConfirmDialog(this, tipText, new ConfirmCallback() {
            @Override
            public void onCancel() {
                // Both buttons request the same rewarded video ad.
                AdManager.getInstance().loadRewardVideoAd(GameActivity.this, "pos1");
            }

            @Override
            public void onConfirm() {
                AdManager.getInstance().loadRewardVideoAd(GameActivity.this, "pos1");
            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the bus keeps no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
