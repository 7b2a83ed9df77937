/*
 * Shows the result screen after a stage is played: it reads the category, stage, score and wrong
 * sentence ids from the launching intent, loads that stage's sentences from the database with the
 * wrong ones first, draws a five-star rating and the sentence list, and sends the home, retry and
 * next buttons back to GMain. Moving past the free stages on the lite version opens dialog 10003,
 * which starts a market-specific purchase flow. The purchase results come back through onReceived
 * and onError, which post tasks to commandHandler. The purchasing flag decides whether a product
 * query actually runs, and progressDialog is the spinner that the queries show and the callbacks
 * dismiss.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.admob.TSAdmobHelperImple;
import com.ralnelia.game.ordering.cc2d.GMain;
import com.ralnelia.game.ordering.database.TSSentenceDB;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.vo.Sentence;
import com.ralnelia.inappbilling.Consts;
import com.ralnelia.inappbilling.InappProduct;
import com.ralnelia.inappbilling.ItemStoreProduct;
import com.ralnelia.inappbilling.OnReceivedListener;
import com.ralnelia.inappbilling.ProductInfo;
import com.ralnelia.inappbilling.PurchaseInapp;
import com.ralnelia.inappbilling.samsung.SamsungClient;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class TSScoreActivity extends Activity implements View.OnClickListener, OnReceivedListener {

    private TextView stageNumText, scoreInfoText;
    private LinearLayout starArea;
    private ImageButton homeButton, retryButton, nextButton;
    private ListView sentenceList;
    private ImageView imageView;
    ScoreListAdapter sentenceAdapter;
    ArrayList<Sentence> sentences;
    AddItemIdVo[] addItemIds;
    /**
     * Receives the task objects that the billing callbacks build, so the UI work is done off the
     * callback itself.
     */
    private CommandHandler commandHandler = new CommandHandler();
    Handler handler = new ScoreHandler(this);
    /**
     * Starts at -1, meaning no list row is selected yet.
     */
    int selectedIndex = -1;
    Context context;
    int stageNumber;
    int starScore;
    private int normalGameScore;
    LayoutInflater inflater;

    int category;
    private String wrongIds;
    /**
     * Stays null when the intent carried no wrongIds, meaning every sentence was answered
     * correctly.
     */
    private int[] wrongIdArray;
    private AudioManager audioManager;
    Intent launchIntent;
    TSStageDB stageDb;

    Drawable closeDrawable;
    SoundManager soundManager;
    public final int SPEAKER_ANI = 0;
    public AnimationDrawable aniD = new AnimationDrawable();
    /**
     * Set to true in onCreateDialog before a query and reset in onError. The two query methods do
     * nothing while it is false.
     */
    boolean purchasing = false;
    TSDialog dialog;
    TSDialog progressDialog;
    Button button;

    ItemStoreProduct adFreeProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        context = this;

        // X 버튼 이미지를 불러온다.
        closeDrawable = context.getResources().getDrawable(TSResourceManager.r(context,"drawable", "img_x"));

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        GameManager.setScreenSize(context);
        // Inflated here rather than passed by id to setContentView, because the banner request
        // below needs the inflated view to attach its ad.
        View scoreLayout = inflater.inflate(TSResourceManager.r(context,"layout", "score"), null);

        /********** AdMob Layout **********/
        TSAdmobHelperImple.requestBanner(context, scoreLayout, new BannerAdCallback(this));

        setContentView(scoreLayout);

        // 사운드 
        audioManager = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
        soundManager = SoundManager.getInstance(context.getApplicationContext());

        sentenceAdapter = new ScoreListAdapter(this);

        // The order matters: loadSentences fills stageNumber and starScore, which initViews reads,
        // and initViews looks up the buttons that bindClickListeners wires.
        loadSentences(getIntent());
        initViews();
        bindClickListeners();

        new LoadDataThread(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the adapter redraws
        // against whatever the load thread has filled in since.
        updateScoreView();
    }

    private void updateScoreView() {
        scoreInfoText.setText(MultiLangRcs.getString(context, "auto_check"));
        sentenceAdapter.notifyDataSetChanged();
    }

    private void loadSentences(Intent intent) {

        stageDb = TSStageDB.getInstance(this);

        // Each extra has a default, so a missing value gives category 0, stage 1 and zero scores
        // rather than an error.
        category = intent.getIntExtra("INTENT_CATEGORY", 0);
        wrongIds = intent.getStringExtra("wrongIds");
        stageNumber = intent.getIntExtra("selected_stage", 1);
        normalGameScore = intent.getIntExtra("normalGameScore", 0);
        starScore = intent.getIntExtra("starScore", 0);

        TSSentenceDB sentenceDB = TSSentenceDB.getInstance(context);
        sentenceDB.open();
        sentenceDB.setTable();

        // The database is closed once this copy is made, so later work uses only the in-memory
        // list.
        sentences = new ArrayList<Sentence>(sentenceDB.getGameSentence(category, stageNumber));
        sentenceDB.close();

        int sentenceSize = sentences.size();

        if (sentences == null)
            GameManager.e("mSentences is null");
        // wrongIds is a semicolon-separated list of sentence ids, for example "12;7", which
        // becomes the array {12, 7}.
        if (wrongIds != null) {
            StringTokenizer strings = new StringTokenizer(wrongIds, ";");
            int counts = strings.countTokens();
            int count = 0;
            wrongIdArray = new int[counts];
            try {
                while (strings.hasMoreElements()) {
                    wrongIdArray[count] = Integer.parseInt(strings.nextToken());
                    count++;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else {// allcorrect
            wrongIdArray = null;
        }

        // Holds one slot per loaded sentence, filled in the same order as the reordered sentences
        // list. When wrongIds is absent, no slot is ever filled, so getAddIds returns an empty
        // list.
        addItemIds = new AddItemIdVo[sentenceSize];
        if (wrongIdArray != null) {
            ArrayList<Sentence> resultSentences = new ArrayList<Sentence>();

            // addCount is shared by both passes, so the correct sentences are stored right after
            // the wrong ones.
            int addCount = 0;
            // 틀린 것들부터 저장
            for (int w = 0; w < wrongIdArray.length; w++) {
                // This inner loop stops at the first match, so wrong sentences keep the order
                // given in wrongIds. With loaded ids 5, 7, 9, 12 and wrongIds "12;7", this pass
                // adds 12 and then 7. A wrong id with no matching sentence adds nothing, which
                // leaves a null slot at the end of addItemIds.
                for (int i = 0; i < sentenceSize; i++) {
                    if (sentences.get(i).getId() == wrongIdArray[w]) {
                        resultSentences.add(sentences.get(i));
                        addItemIds[addCount] = new AddItemIdVo();
                        addItemIds[addCount].id = sentences.get(i).getId();
                        addItemIds[addCount].isAdded = true;
                        addItemIds[addCount].isWrong = true;
                        addItemIds[addCount].userText = sentences.get(i).getUserText();
                        addItemIds[addCount].targetText = sentences.get(i).getTargetText();
                        addCount++;
                        break;
                    }
                }

            }
            // 맞은 것들 저장

            for (int j = 0; j < sentenceSize; j++) {
                // A sentence counts as correct only if its id appears nowhere in wrongIdArray.
                // Continuing the example, this pass adds 5 and then 9 in database order, with
                // isAdded false.
                boolean isCorrect = true;
                for (int w = 0; w < wrongIdArray.length; w++) {
                    if (sentences.get(j).getId() == wrongIdArray[w]) {
                        isCorrect = false;
                        break;
                    }
                }

                if (isCorrect) {
                    resultSentences.add(sentences.get(j));

                    addItemIds[addCount] = new AddItemIdVo();
                    addItemIds[addCount].id = sentences.get(j).getId();
                    addItemIds[addCount].isAdded = false;
                    addItemIds[addCount].isWrong = false;
                    addItemIds[addCount].userText = sentences.get(j).getUserText();
                    addItemIds[addCount].targetText = sentences.get(j).getTargetText();
                    addCount++;
                }
            }
            sentences.clear();
            // clone copies only the list, not the Sentence objects, so clearing resultSentences
            // afterward leaves the new sentences list intact.
            sentences = (ArrayList<Sentence>) resultSentences.clone();
            resultSentences.clear();
        }

    }

    private void initViews() {

        TSBitmapFactory tbf = TSBitmapFactory.getInstance(this);

        Bitmap starFillImage = tbf.getBitmap("end_star_fill");
        Bitmap starEmptyImage = tbf.getBitmap("end_star_empty");

        stageNumText = (TextView) findViewById(TSResourceManager.r(context,"id", "stageNum"));
        stageNumText.setText("STAGE " + stageNumber);

        scoreInfoText = (TextView) findViewById(TSResourceManager.r(context,"id", "scoreInfo"));

        sentenceList = (ListView) findViewById(TSResourceManager.r(context,"id", "sentenceList"));
        sentenceList.setAdapter(sentenceAdapter);

        homeButton = (ImageButton) findViewById(TSResourceManager.r(context,"id", "btnHome"));
        retryButton = (ImageButton) findViewById(TSResourceManager.r(context,"id", "btnRetry"));
        nextButton = (ImageButton) findViewById(TSResourceManager.r(context,"id", "btnNext"));
        // A zero-star result hides Next, so only home and retry are offered.
        if (starScore == 0) {
            nextButton.setVisibility(View.GONE);
        }
        starArea = (LinearLayout) findViewById(TSResourceManager.r(context,"id", "starArea"));
        starArea.removeAllViews();

        // Always draws exactly five stars. The first starScore of them are filled, so a score of 3
        // gives three filled and two empty. A score above 5 simply fills all five.
        for (int i = 0; i < 5; i++) {
            // The imageView field is replaced on each pass, so after the loop it holds the fifth
            // star.
            imageView = new ImageView(this);
            if (i < starScore) {
                imageView.setImageBitmap(starFillImage);
            } else {
                imageView.setImageBitmap(starEmptyImage);
            }
            starArea.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void bindClickListeners() {
        homeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    // 다이얼로그 관련----------------------------------------------

    protected Dialog doShowDialog(int id) 
    {
        // Only id 1014 does anything here. It replaces any open dialog with a buy confirmation for
        // adFreeProduct, and it shows nothing while that product has not been received yet. It
        // always returns null, because the dialog is shown directly instead of being handed to the
        // framework.
        switch (id) 
        {
        case 1014:
            if(dialog != null)
                dialog.dismiss();

            if(adFreeProduct != null)
            {
                dialog = new TSDialog(this);
                dialog.setCancelable(false);
                String msg = String.format(MultiLangRcs.getString(context, "inapp_purchase_ad_free_confirm"), adFreeProduct.mProductName, adFreeProduct.mProductPrice);
                // Products of inapp type 1 use the hint wording instead of the ad-free wording,
                // with the same name and price arguments.
                if(adFreeProduct.mInappType == 1)
                    msg = String.format(MultiLangRcs.getString(context, "inapp_purchase_hint_confirm"), adFreeProduct.mProductName, adFreeProduct.mProductPrice);
                dialog.setDialog(0, MultiLangRcs.getString(context, "buy"), msg);
                dialog.setLeftBtn(MultiLangRcs.getString(context, "buy"), new BuyClickListener(this));
                dialog.setRightBtn(MultiLangRcs.getString(context, "title_close_btn"), new CloseClickListener(this));
                dialog.show();
            }

            break;
        default:
            break;
        }

        return null;
    }

    private void queryPurchaseProduct() {
        if (purchasing) {
            // Only the first configured item id is queried. The answer comes back asynchronously
            // to onReceived or onError through this activity as the listener.
            String[] asinArray = Consts.getInappItemIdArray(context);

            ProductInfo productInfo = new ProductInfo(this);
            productInfo.getProductInfo(context, asinArray[0], Consts.COMMAND_REQUEST_PRODUCT_INFO);

            progressDialog = new TSDialog(context);
            progressDialog.setProgressBar(MultiLangRcs.getString(context, "str_loading"));
            // The spinner can be cancelled, and the cancel listener is what reacts when the user
            // backs out of a pending query.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new PurchaseQueryCancelListener(this));
            progressDialog.show();
        }
    }

    private void queryRestoreProduct() {
        if (purchasing) {
            String[] asinArray = Consts.getInappItemIdArray(context);

            ProductInfo productInfo = new ProductInfo(this);
            // Asks for purchase history rather than product info. For market 5, onReceived turns
            // that into either applying the purchase or falling back to queryPurchaseProduct.
            productInfo.getProductInfo(context, asinArray[0], Consts.COMMAND_REQUEST_PURCHASE_HISTORY);
            progressDialog = new TSDialog(context);
            progressDialog.setProgressBar(MultiLangRcs.getString(context, "str_loading"));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new RestoreQueryCancelListener(this));
            progressDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only market 5 handles results here. Request code 2 with RESULT_OK starts the restore
        // query, and every other request code is handed to SamsungClient as a payment result.
        if (TSPreference.getInstance(context).getMarket() == 5)
        {
            if (requestCode == 2) {
                if (Activity.RESULT_OK == resultCode) {
                    queryRestoreProduct();

                }
            } else
                SamsungClient.getInstance(context).onHandlePayment(this, requestCode, resultCode, data);
        }

    }

    // ---------------------------------------------

    @Override
    public void onClick(View view) 
    {
        // Every button plays click sound 3 before its action.
        soundManager.playSound(3);

        final int id = view.getId();

        // All three buttons reuse this GMain intent and differ only in the scene and stage-change
        // extras. An unmatched id still launches GMain with only the refresh flag.
        Intent intent = new Intent(TSScoreActivity.this, GMain.class);
        intent.putExtra(GMain.INTENT_KEY_SCENE_REFRESH, true);
        // 홈
        if (id == TSResourceManager.r(context,"id", "btnHome")) {
            intent.putExtra(GMain.INTENT_KEY_SCENE_ID, 1);
        }
        else if (id == TSResourceManager.r(context,"id", "btnNext")) 
        {
            // On the lite version, the last cleared stage of the category decides how far Next may
            // go.
            TSPreference tp = TSPreference.getInstance(context);
            int nextStage = stageNumber+1;

            TSStageDB stageDB = TSStageDB.getInstance(context);
            stageDB.open();
            int lastStage = stageDB.getLastClearStage(category);
            stageDB.close();
            
            // 무료 버전이고 무료 버전의 마지막 라스트 스테이지 이후로 클릭하여 다음 단계로 넘어갈 때.
            if(tp.getLiteVersion() && lastStage > 3)
            {
                // For example, with lastStage 7, stage 5 gives nextStage 6 and moves on, while
                // stage 6 gives nextStage 7 and opens the purchase dialog instead. The early
                // return skips startActivity and finish, so the score screen stays open.
                if(nextStage < lastStage)
                {
                    intent.putExtra(GMain.INTENT_KEY_SCENE_ID, 4);
                    intent.putExtra(GMain.INTENT_KEY_STAGE_CHANGE, 1);
                    TSPreference.getInstance(context).setGoNextStage(true);
                }
                else
                {
                    showDialog(10003);
                    return;
                }
            }
            else if(tp.getLiteVersion() && 
                    (category == 1 && nextStage>3 
                    || (category == 2 || category == 3) && nextStage>3))
            {
                showDialog(10003);
                return;
            }
            else
            {
                intent.putExtra(GMain.INTENT_KEY_SCENE_ID, 4);
                intent.putExtra(GMain.INTENT_KEY_STAGE_CHANGE, 1);
                TSPreference.getInstance(context).setGoNextStage(true);
            }


        }
        else if (id == TSResourceManager.r(context,"id", "btnRetry")) 
        {
            // Retry asks for scene 4 without the stage-change extra, so the same stage is
            // replayed.
            intent.putExtra(GMain.INTENT_KEY_SCENE_ID, 4);
            TSPreference.getInstance(context).setGoNextStage(true);
        }

        // The activity finishes after launching GMain, so this score screen is not left on the
        // back stack.
        startActivity(intent);
        finish();

    }
    /**
     * Builds the same intent as a permitted Next press, but does not set the go-next-stage
     * preference.
     */
    final void restartStage() 
    {
    	Intent intent = new Intent(TSScoreActivity.this, GMain.class);
    	intent.putExtra(GMain.INTENT_KEY_SCENE_REFRESH, true);
    	intent.putExtra(GMain.INTENT_KEY_SCENE_ID, 4);
    	intent.putExtra(GMain.INTENT_KEY_STAGE_CHANGE, 1);
        startActivity(intent);
        finish();
    }

    public ArrayList<AddItemIdVo> getAddIds() {
        ArrayList<AddItemIdVo> adds = new ArrayList<AddItemIdVo>();
        for (int i = 0; i < addItemIds.length; i++) {
            // Skips unfilled null slots and keeps only the sentences marked wrong, in the order
            // they were stored.
            if (addItemIds[i] != null && addItemIds[i].isAdded)
                adds.add(addItemIds[i]);
        }

        return adds;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            // The volume keys always adjust the music stream and show the system volume UI,
            // whatever stream is currently active.
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
            return true;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
            return true;
        case KeyEvent.KEYCODE_BACK:
            // Back closes this screen without starting GMain, unlike the three buttons.
            finish();
            return true;
        default:
            return super.onKeyDown(keyCode, event);

        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        String[] nextActionStrs = getResources().getStringArray(MultiLangRcs.getRcsId(context, "array", "next_action_strs"));
        if (normalGameScore != 0 && stageNumber != 100) {
        } else
            nextActionStrs = new String[] { nextActionStrs[1],
                    nextActionStrs[2] };
        switch (id) 
        {
            case Consts.DIALOG_PURCHASE_SUCCESS: // Lite 버전이 유료버전이 되었다.
                // Unlocks the full version first, then shows the thank-you dialog.
                TSPreference.getInstance(context).setLiteVersion(false, true);
                
                this.dialog = new TSDialog(this);
                this.dialog.setDialog(0, MultiLangRcs.getString(context, "dialog_title_notify"),  MultiLangRcs.getString(context, "dialog_msg_thankyou_purchase"));
                this.dialog.setMiddleBtn(MultiLangRcs.getString(context, "ok"), new ThankYouOkListener(this));
                this.dialog.show();
                
                break;

            case 10003:
                // The market code picks the flow. Codes 0, 1 and 8 query product info, code 9
                // hands off to PurchaseInapp, and code 5 first authenticates with SamsungClient.
                // Any other code does nothing, and the method returns a null dialog.
                final int market = TSPreference.getInstance(context).getMarket();
                if(market == 0 ||  market == 1 || market == 8)
                {
                    // purchasing must be true before queryPurchaseProduct, which otherwise returns
                    // without doing anything.
                    if (!purchasing) 
                        purchasing = true;
                    
                     queryPurchaseProduct();
                }
                else if(market == 9)
                    PurchaseInapp.goPurchaseInapp(context);
                else if(market == 5)
                {
                    if (!purchasing) 
                        purchasing = true;
                    
                     SamsungClient client = SamsungClient.getInstance(context);
                     client.auth(this);
                }
                break;
                
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public void onReceivedList(ArrayList<InappProduct> inappList, int code) {
    }

    @Override
    public void onReceived(int code, InappProduct product) {

        // For market 5, a purchase-history reply is handled completely here, and any other reply
        // code falls through to ProductReceivedTask. For all other markets, only product-info
        // replies go on.
        if(TSPreference.getInstance(context).getMarket() == 5)
        {
            if(code == Consts.COMMAND_REQUEST_PURCHASE_HISTORY)
            {
                if(progressDialog != null)
                    progressDialog.dismiss();
                if(product.hasPurchase)
                {
                    // The purchase task is queued first, and the lite flag is then cleared in
                    // preferences.
                    commandHandler.send(new ApplyPurchaseTask(this));
                    TSPreference.getInstance(context).setLiteVersion(false, false);
                }
                else
                    queryPurchaseProduct();
                return;
            }
        }
        else if(code != Consts.COMMAND_REQUEST_PRODUCT_INFO)
            return;
        commandHandler.send(new ProductReceivedTask(this, product));
    }

    @Override
    public void onError(int errorCode) 
    {
        // Dismisses whichever query spinner is open, then reports the error through
        // commandHandler.
        if(progressDialog != null)
            progressDialog.dismiss();
        commandHandler.send(new ProductErrorTask(this, errorCode));

        // Clearing the flag stops queryPurchaseProduct and queryRestoreProduct until the next
        // purchase dialog sets it again.
        if (purchasing)
            purchasing = false;
    }


    @Override
    protected void onDestroy() 
    {
        // Cleanup runs on its own thread, started before the superclass teardown.
        new CleanupThread(this).start();
        super.onDestroy();
    }
}
