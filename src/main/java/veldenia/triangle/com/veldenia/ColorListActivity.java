/*
 * Runs one round of a color-memory game: it picks listSize colors at random (distinct while
 * listSize is below 9), shows them in a list, hides the list, then shows it again shuffled for the
 * player to drag back into the first order. That order is kept as concatenated hex codes in
 * shownOrder, and the validate button rebuilds the same string from
 * ColorListAdapter.mDummyModelList to judge the answer. Two runnables posted on one Handler drive
 * the timing, and isBackPressed stops them from resuming the round after the player leaves.
 */
package veldenia.triangle.com.veldenia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;

import java.util.ArrayList;
import java.util.Random;

public class ColorListActivity extends Activity implements View.OnClickListener {

    public static final String LIST_VIEW_OPTION = "com.csform.android.uiapptemplate.DragAndDropShopActivity";

    private DynamicListView mDynamicListView;
    /**
     * Number of colors in a round; it also sets the displayed level as listSize - 2, scales the
     * memorize delay, and makes the adapter shrink row heights above 6.
     */
    static int listSize = 3;
    /**
     * Shared with ColorListAdapter by reference, so shuffling and dragging in the adapter reorder
     * this same list.
     */
    static ArrayList<DummyModel> list = new ArrayList<>();
    /**
     * 1-based color numbers chosen for this round, one per row; slots not yet chosen hold 0.
     */
    static int[] colorPick ;

    AdView adView;
    Context context;
    Button validateButton;
    boolean isBackPressed =false;
    /**
     * Concatenation of the chosen hex codes in the order first shown, e.g. "#E91E63#FFC107#303F9F"
     * for picks 2, 3 and 1.
     */
    StringBuffer shownOrder = new StringBuffer();
    ArrayList<String> colList = new ArrayList<>();
    MediaPlayer backgroundmusic;
    LinearLayout colorLayout;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBackPressed = false;
        try {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            context =this;
            // With listSize 3 this records level 1 for the result screen.
            ResultScreenDynamicActivity.level=listSize-2;

            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            googleAnalyticHelper.trackEvent("colorLevel", "colorLevel", "colorLevel");

            // Set content view

            setContentView(R.layout.brain_color_activity);

            backgroundmusic = MediaPlayer.create(ColorListActivity.this, R.raw.backgroundmusic);

            colList.add("#303F9F");
            colList.add("#E91E63" );
            colList.add("#FFC107");
            colList.add( "#FF5722" );
            colList.add( "#F44336");
            colList.add( "#CDDC39" );
            colList.add(       "#5D4037");
            colList.add( "#607D8B");
            colList.add( "#7B1FA2");
            colList.add( "#00BCD4");


            // Music loops only when sound is enabled; the player is created either way and stopped
            // when the screen is left.
            if(SettingsUtil.isSound){
                backgroundmusic.setLooping(true);
                backgroundmusic.start();
            }

            // Validate button
            validateButton = (Button )findViewById(R.id.validate);

            validateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ColorListAdapter.mDummyModelList.equals(ColorListAdapter.mDummyModelList);

                    int[] colorPickInner = new int[ColorListAdapter.mDummyModelList.size()];

                    StringBuffer draggedOrder = new StringBuffer();

                    for(DummyModel d:ColorListAdapter.mDummyModelList){
                        draggedOrder.append(d.getText());
                    }

                    // The answer is right only when every row is back in its original slot, since
                    // both strings concatenate the same hex codes in row order.
                    if(shownOrder.toString().equals(draggedOrder.toString())){

                        // Only this branch sets isSuccess; the other branch leaves the flag as it
                        // already is before opening the result screen.
                        ResultScreenDynamicActivity.isSuccess=true;
                        Intent in = new Intent(context,ResultScreenDynamicActivity.class);
                        backgroundmusic.stop();
                        context.startActivity(in);
                        finish();
                    }else{

                        Intent in = new Intent(context,ResultScreenDynamicActivity.class);

                        backgroundmusic.stop();
                        context.startActivity(in);
                        finish();
                    }

                }
            });

            // populate list ....
            list= new ArrayList();
            // A fresh zeroed array per round; since picks run from 1 to 9, the zeros never count
            // as duplicates.
            colorPick = new int[listSize];
            Random rand = new Random();
            for (int i = 0; i<listSize;i++) {
                // nextInt(9) gives 0 to 8, so toBeAdded + 1 is a color number from 1 to 9.
                int toBeAdded = (rand.nextInt(9));
                // Below 9 colors a repeated number is redrawn by undoing the increment, e.g.
                // numbers 4, 4, 7, 2 drawn for listSize 3 yield picks 4, 7, 2 after one retry; at
                // 9 or more colors, repeats are accepted.
                if(listSize<9 && checkForDuplicate(toBeAdded+1)){
                    i--;
                }else {
                    colorPick[i] = toBeAdded + 1;

                    // Number k maps to the k-th hex code of colList; the row gets id i and the
                    // same code is appended to shownOrder, keeping the two in step.
                    if (colorPick[i] == 1) {
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#303F9F",1));
                        shownOrder.append("#303F9F");
                    } else if (colorPick[i] == 2) {
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#E91E63",1));
                        shownOrder.append("#E91E63" );
                    } else if (colorPick[i] == 3) {
                        shownOrder.append("#FFC107");
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#FFC107",1));
                    } else if (colorPick[i] == 4) {
                        shownOrder.append( "#FF5722" );
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#FF5722",1));
                    } else if (colorPick[i] == 5) {
                        shownOrder.append( "#F44336");
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#F44336",1));
                    } else if (colorPick[i] == 6) {
                        shownOrder.append( "#CDDC39" );
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#CDDC39",1));
                    } else if (colorPick[i] == 7) {
                        shownOrder.append(      "#5D4037");
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#5D4037",1));
                    } else if (colorPick[i] == 8) {
                        shownOrder.append( "#607D8B");
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#607D8B",1));
                    } else if (colorPick[i] == 9) {
                        shownOrder.append( "#7B1FA2");
                        list.add(new DummyModel(i, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#7B1FA2",1));
                    } else if (colorPick[i] == 10) {
                        shownOrder.append( "#00BCD4");
                        list.add(new DummyModel(toBeAdded, "http://images.example/uiapptemplate/newphotos/shop/0.jpg", "#00BCD4",1));
                    }

                    continue;
                }
            }

            // Set up dynamic list view
            mDynamicListView = (DynamicListView) findViewById(R.id.activity_list_view_drag_and_drop_dynamic_listview);
            mDynamicListView.setDividerHeight(0);
            mDynamicListView.setLongClickable(true);

            // This listener lasts only until setUpDragAndDrop below installs its own long-click
            // listener, which starts a drag instead.
            mDynamicListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                    mDynamicListView.setSelector(R.drawable.list_selectorcolor);

                    Toast toast = Toast.makeText(context, "start dragging", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    return true;
                }
            });

            // The first pass shows the colors unshuffled, in the order the player must remember.
            setUpDragAndDrop(false);




            // The list stays visible for 1.5 seconds per color, e.g. 4500 ms for 3 colors, and the
            // shuffled list appears 3 seconds after it hides, at 7500 ms.
            handler.postDelayed(hideList, (long) (listSize*1.5*1000));

            handler.postDelayed(showShuffledList, (long) (listSize*1.5*1000+3000));

        }catch(Exception e){

        }
    }

    /**
     * Linear scan of colorPick for the given color number.
     */
    private boolean checkForDuplicate(int toBeAdded) {
        for(int i = 0;i<colorPick.length;i++){
            if(toBeAdded==colorPick[i]){
                return true;
            }
        }

        return false;
    }

    /**
     * Closes the screen when the home button is selected.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns the current color list.
     */
    public static ArrayList<DummyModel> getDummyModelDragAndDropShopList() {

        return list;
    }

    /**
     * Builds a new adapter over the static list each time; with shuffle true the adapter shuffles
     * that list in place, so the activity's list is reordered too. A drag starts either by
     * touching the view with id icon or by a long press on a row.
     */
    private void setUpDragAndDrop(boolean shuffle) {

        try {

            ColorListAdapter adapter = new ColorListAdapter(this, getDummyModelDragAndDropShopList(),colorPick,shuffle);
            mDynamicListView.setAdapter(adapter);
            mDynamicListView.enableDragAndDrop();

            TouchViewDraggableManager tvdm = new TouchViewDraggableManager(R.id.icon);
            mDynamicListView.setDraggableManager(tvdm);

            mDynamicListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                    mDynamicListView.startDragging(position);

                    return true;
                }
            });

        } catch (Exception e) {

        }

    }
    /**
     * Reveals the validate button and the list even after back was pressed, but rebuilds the
     * adapter with a shuffle and shows the hint only while the round is active.
     */
    Runnable showShuffledList= new Runnable() {
        @Override
        public void run() {

            validateButton.setVisibility(View.VISIBLE);
            mDynamicListView.setVisibility(View.VISIBLE);

            if (!isBackPressed){
                setUpDragAndDrop(true);
                Toast toast = Toast.makeText(context, "start dragging", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        }
    };
    /**
     * Hides the list once the memorize time is over, then, unless the player has left, announces
     * that it will be shuffled.
     */
    Runnable hideList= new Runnable() {
        @Override
        public void run() {

            mDynamicListView.setVisibility(View.INVISIBLE);


            if (!isBackPressed){
            Toast toast = Toast.makeText(context, R.string.list_will_shuffle_toast, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();}

        }
    };


    /**
     * Created during field initialization, so it runs the two posted runnables on the activity's
     * main thread.
     */
    Handler handler=new Handler();



    @Override
    public void onBackPressed() {
        backgroundmusic.stop();
        try {
            super.onBackPressed();
            // The flag is read by the pending runnables, which are not removed from the handler
            // and may still run after this screen finishes.
            isBackPressed = true;
            Intent in = new Intent(context, MegaMenuGridActivity.class);
            startActivity(in);
            finish();

        }catch (Exception e){}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released with the screen.
        if (backgroundmusic != null) {
            backgroundmusic.release();
        }
    }




    /**
     * Required by View.OnClickListener; the validate button uses its own listener instead.
     */
    @Override
    public void onClick(View v) {

    }
}
