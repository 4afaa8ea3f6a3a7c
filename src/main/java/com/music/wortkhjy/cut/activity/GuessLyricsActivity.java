/*
 * Runs a lyric-guessing game. Each level shows a lyric line, and the player fills the answer's
 * character slots in order by tapping a grid of choices. The choices are the answer's characters,
 * padded with shuffled common characters to 20. loadLevels picks the level list from the intent's
 * mType. levelIndex and currentItem track the level. refreshLevel derives the answer from the item
 * title and rebuilds the slots (resetAnswer) and the choices (setupChoices). Once every slot is
 * filled, the joined text is compared with the answer, which leads to a next-level or all-cleared
 * dialog, or to an error tip and a reset.
 */
package com.music.wortkhjy.cut.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.ad.AdActivity;
import com.music.wortkhjy.cut.adapter.GuessAnswerAdater;
import com.music.wortkhjy.cut.adapter.GuessChooseAdater;
import com.music.wortkhjy.cut.decoration.GridSpaceItemDecoration;
import com.music.wortkhjy.cut.entity.DataModel;
import com.music.wortkhjy.cut.util.AppUtils;
import com.music.wortkhjy.cut.util.ChineseNumbers;
import com.music.wortkhjy.cut.view.StrokeTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuessLyricsActivity extends AdActivity {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topimg)
    ImageView topimg;
    @BindView(R.id.level)
    StrokeTextView level;
    @BindView(R.id.lyrics)
    TextView lyrics;

    @BindView(R.id.list1)
    RecyclerView list1;

    @BindView(R.id.list2)
    RecyclerView list2;

    private GuessAnswerAdater answerAdapter;
    private GuessChooseAdater chooseAdapter;
    /**
     * The trimmed title of currentItem; its length sets how many slots exist.
     */
    private String answer;
    private List<DataModel> dataList;
    /**
     * The next slot to fill in answerChars; it returns to 0 after each complete attempt and in
     * resetAnswer.
     */
    private int answerIndex = 0;
    private int mType;
    /**
     * The position of currentItem in dataList, kept within 0..size-1 by the next and previous
     * guards.
     */
    private int levelIndex = 0;
    private DataModel currentItem;
    /**
     * Holds one entry per answer character; an empty string marks an unfilled slot.
     */
    private List<String> answerChars;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess_lyrics;
    }


    @Override

    protected void setupContent() {
        ViewGroup mVerticalAdContainer = findViewById(R.id.bannerView2);
        loadBanner(bannerView, mVerticalAdContainer);
        initAdapters();

    }

    @OnClick({R.id.back, R.id.next, R.id.pre, R.id.hint})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Keeps levelIndex + 1 inside dataList for nextLevel's pre-increment. For example,
                // with 10 levels "next" works up to index 8 → 9, and at 9 only the toast appears.
                if (levelIndex < dataList.size() - 1) {
                    nextLevel();
                } else {
                    Toast.makeText(activity, "已经是最后一关了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pre:
                // Same guard for going back: index 0 has no previous level.
                if (levelIndex > 0) {
                    previousLevel();
                } else {
                    Toast.makeText(activity, "现在是第一关", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.hint:

                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                // The dialog reveals the answer (the item title) and, in the message, getMiaoshu
                // of the current item.
                builder.setTitle("答案：" + currentItem.getTitle());
                builder.setMessage("歌曲：" + currentItem.getMiaoshu());
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {

                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                    }
                });
                builder.show();
                break;
        }
    }

    private void initAdapters() {
        answerAdapter = new GuessAnswerAdater(null);
        list1.setAdapter(answerAdapter);
        chooseAdapter = new GuessChooseAdater(null);
        // The choice grid has 5 columns. The decoration gets the same span count of 5 plus
        // spacings of 12dp and 24dp converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        list2.setLayoutManager(layoutManager);
        list2.addItemDecoration(new GridSpaceItemDecoration(5, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 24)));
        list2.setAdapter(chooseAdapter);
        // Levels load last because refreshLevel fills both adapters, which must already exist.
        loadLevels();

    }

    /**
     * Handles a tap on a choice. The StringBuffer comes from setupChoices, is shared by every tap
     * on one level, and is emptied after each complete attempt.
     */
    private void onChooseItemClick(StringBuffer sb, BaseQuickAdapter adapter, View view, int position) {
        String item = chooseAdapter.getItem(position);
        // Writes into the next slot. Nothing removes the tapped choice from the grid, so the same
        // character can be used again.
        answerChars.set(answerIndex, item);
        answerIndex++;
        answerAdapter.setList(answerChars);
        answerAdapter.notifyDataSetChanged();

        // For a 2-character answer, the first tap fills slot 0 (index becomes 1) and the second
        // fills slot 1 (index becomes 2). Since 2 equals the length, the slots are joined and
        // compared.
        if (answerIndex == answer.length()) {
            for (String aChar : answerChars) {
                sb.append(aChar);
            }
            String results = sb.toString();
            if (results.equals(answer)) {
                showNextLevelDialog();
            } else {
                // Posted to run after the current tap is handled; resetAnswer then replaces the
                // slot list and its layout manager.
                topimg.post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorTip(list1, "回答错误");
                        resetAnswer();
                    }
                });
            }
            // Runs for both outcomes, so the next attempt starts at slot 0 with an empty buffer.
            // After a wrong answer, the slots still show the guess until the posted reset runs.
            answerIndex = 0;
            sb.delete(0, sb.length());
        }
    }

    private void refreshLevel() {
        lyrics.setText(currentItem.getContent());
        // Uses the 1-based level number, so index 0 is labelled as level one.
        level.setText("第" + ChineseNumbers.toChinese(levelIndex + 1) + "关");
        answer = currentItem.getTitle().trim();
        resetAnswer();
        setupChoices();
    }

    /**
     * Type 0, 1 or 2 selects the song list in loadLevels.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GuessLyricsActivity.class);
        intent.putExtra("mType", type);
        context.startActivity(intent);
    }

    private void loadLevels() {
        // A missing extra defaults to 0; only 0 to 2 map to a list.
        mType = getIntent().getIntExtra("mType", 0);
        switch (mType) {
            case 0:
                dataList = AppUtils.getLoveSongs();
                break;
            case 1:
                dataList = AppUtils.getRedSongs();
                break;
            case 2:
                dataList = AppUtils.getInspirationalSongs();
                break;
        }
        // Starts at the first level, so the chosen list must not be empty.
        currentItem = dataList.get(0);
        refreshLevel();
    }

    private void resetAnswer() {
        answerIndex = 0;
        answerChars = new ArrayList<>();
        // Creates one empty slot per character. For example, a 4-character answer gives 4 slots
        // shown as a single row in a 4-column grid.
        for (int i = 0; i < answer.length(); i++) {
            answerChars.add("");
        }
        // The span count equals the answer length, so the answer must not be empty, since
        // GridLayoutManager rejects a span count below 1.
        list1.setLayoutManager(new GridLayoutManager(activity, answer.length()));
        answerAdapter.setList(answerChars);
    }

    private void setupChoices() {
        List<String> chars = new ArrayList<>();

        List<String> common = new ArrayList<>();
        // The answer's own characters always belong to the choices
        String[] answerParts = answer.trim().split("");
        // Splitting on "" yields one string per char; the emptiness check drops any empty element.
        for (String part : answerParts) {
            if (!TextUtils.isEmpty(part)) {
                chars.add(part);
            }
        }
        // The distractor pool: single characters, one per line.
        String commonChars = "的\n一\n是\n在\n不\n了\n有\n和\n人\n这\n中\n大\n为\n上\n个\n国\n我\n以\n要\n他\n时\n来\n用\n们\n生\n到\n作\n地\n于\n出\n就\n分\n对\n成\n会\n可\n主\n发\n年\n动\n同\n工\n也\n能\n下\n过\n子\n说\n产\n种\n面\n而\n方\n后\n多\n定\n行\n学\n法\n所\n民\n得\n经\n十\n三\n之\n进\n着\n等\n部\n度\n家\n电\n力\n里\n如\n水\n化\n高\n自\n二\n理\n起\n小\n物\n现\n实\n加\n量\n都\n两\n体\n制\n机\n当\n使\n点\n从\n业\n本\n去\n把\n性\n好\n应\n开\n它\n合\n还\n因\n由\n其\n些\n然\n前\n外\n天\n政\n四\n日\n那\n社\n义\n事\n平\n形\n相\n全\n表\n间\n样\n与\n关\n各\n重\n新\n线\n内\n数\n正\n心\n反\n你\n明\n看\n原\n又\n么\n利\n比\n或\n但\n质\n气\n第\n向\n道\n命\n此\n变\n条\n只\n没\n结\n解\n问\n意\n建\n月\n公\n无\n系\n军\n很\n情\n者\n最\n立\n代\n想\n已\n通\n并\n提\n直\n题\n党\n程\n展\n五\n果\n料\n象\n员\n革\n位\n入\n常\n文\n总\n次\n品\n式\n活\n设\n及\n管\n特\n件\n长\n求\n老\n头\n基\n资\n边\n流\n路\n级\n少\n图\n山\n统\n接\n知\n较\n将\n组\n见\n计\n别\n她\n手\n角\n期\n根\n论\n运\n农\n指\n几\n九\n区\n强\n放\n决\n西\n被\n干\n做\n必\n战\n先\n回\n则\n任\n取\n据\n处\n队\n南\n给\n色\n光\n门\n即\n保\n治\n北\n造\n百\n规\n热\n领\n七\n海\n口\n东\n导\n器\n压\n志\n世\n金\n增\n争\n济\n阶\n油\n思\n术\n极\n交\n受\n联\n什\n认\n六\n共\n权\n收\n证\n改\n清\n己\n美\n再\n采\n转\n更\n单\n风\n切\n打\n白\n教\n速\n花\n带\n安\n场\n身\n车\n例\n真\n务\n具\n万\n每\n目\n至\n达\n走\n积\n示\n议\n声\n报\n斗\n完\n类\n八\n离\n华\n名\n确\n才\n科\n张\n信\n马\n节\n话\n米\n整\n空\n元\n况\n今\n集\n温\n传\n土\n许\n步\n群\n广\n石\n记\n需\n段\n研\n界\n拉\n林\n律\n叫\n且\n究\n观\n越\n织\n装\n影\n算\n低\n持\n音\n众\n书\n布\n复\n容\n儿\n须\n际\n商\n非\n验\n连\n断\n深\n难\n近\n矿\n千\n周\n委\n素\n技\n备\n半\n办\n青\n省\n列\n习\n响\n约\n支\n般\n史\n感\n劳\n便\n团\n往\n酸\n历\n市\n克\n何\n除\n消\n构\n府\n称\n太\n准\n精\n值\n号\n率\n族\n维\n划\n选\n标\n写\n存\n候\n毛\n亲\n快\n效\n斯\n院\n查\n江\n型\n眼\n王\n按\n格\n养\n易\n置\n派\n层\n片\n始\n却\n专\n状\n育\n厂\n京\n识\n适\n属\n圆\n包\n火\n住\n调\n满\n县\n局\n照\n参\n红\n细\n引\n听\n该\n冯\n价\n严\n龙\n飞";
        String[] items = commonChars.split("\n");
        for (String item : items) {
            common.add(item);
        }
        // Shuffling the pool gives different distractors each time choices are rebuilt.
        Collections.shuffle(common);

        // Adds pool characters after the answer's own until the list holds 20. For example, a
        // 4-character answer takes 16 distractors.
        for (String item : common) {
            if (!item.equals(answer)) {
                chars.add(item);
            }
            if (chars.size() == 20) {
                break;
            }
        }

        // The final shuffle mixes the answer's characters among the distractors so their positions
        // give no hint.
        Collections.shuffle(chars);

        // Each level gets a fresh buffer and listener, which replace the previous level's.
        StringBuffer sb = new StringBuffer();
        chooseAdapter.setList(chars);
        chooseAdapter.setOnItemClickListener((adapter, view, position) -> onChooseItemClick(sb, adapter, view, position));
    }


    private void nextLevel() {
        // Pre-increment moves levelIndex before the lookup; callers check the upper bound first.
        currentItem = dataList.get(++levelIndex);
        refreshLevel();
    }

    private void previousLevel() {
        // Pre-decrement; callers ensure levelIndex is above 0.
        currentItem = dataList.get(--levelIndex);
        refreshLevel();

    }

    /**
     * Shown when the last level is answered correctly. Cancel clears the slots and stays, and
     * confirm closes the activity.
     */
    private void showAllClearedDialog() {

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("恭喜您已通关");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                resetAnswer();
                dialog.dismiss();
            }
        });
        // Icon 0 means no icon; ACTION_PROP_NEGATIVE only sets QMUI's styling for this button.
        builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                finish();
                dialog.dismiss();
            }
        });
        builder.show();

    }


    /**
     * Called on a correct answer. On the last index it shows the all-cleared dialog instead of
     * offering the next level.
     */
    private void showNextLevelDialog() {
        if (levelIndex < dataList.size() - 1) {

            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setMessage("回答正确,是否进入下一关？");
            builder.addAction("取消", new QMUIDialogAction.ActionListener() {

                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    // Cancel stays on this level with empty slots.
                    resetAnswer();
                    dialog.dismiss();
                }
            });
            builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {

                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    // The outer check guarantees that a following level exists here.
                    nextLevel();
                    dialog.dismiss();
                }
            });
            builder.show();

        } else {
            showAllClearedDialog();
        }
    }


}
