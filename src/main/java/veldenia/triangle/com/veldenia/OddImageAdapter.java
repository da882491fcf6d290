/*
 * Feeds a grid from the static images array and sizes each row from OddOneOutGameActivity.Height:
 * 90% of that height divided by gridSize, with 0 treated as 4. The three-argument constructor
 * turns on rotation: every cell gets the rotate animation, except the cell at index, which gets
 * rotate_in. New cells are inflated, sized, animated and loaded; recycled cells keep their size
 * but get their animation and image again.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class OddImageAdapter extends BaseAdapter {
    Context mContext;

    // Keep all Images in array
    static Integer[] images = {0,9};
    int gridSize;
    int index;
    /**
     * Set only by the three-argument constructor; false means no animation is attached.
     */
    boolean rotation=false;

    // Constructor
    public OddImageAdapter(Context c, int gridSiz){
        mContext = c;
        gridSize = gridSiz;
    }

    public OddImageAdapter(Context c, int gridSiz, int i) {
        mContext = c;
        gridSize = gridSiz;
        // Position of the one cell that gets rotate_in instead of rotate.
        index = i;
        rotation = true;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflates a new layout and stores it in the grid
        if (convertView == null) {
            View grid = new View(mContext);
            grid = mInflater.inflate(R.layout.grid_row, null);
            try{

            ImageView imageView = (ImageView)grid.findViewById(R.id.imageView);

            if (rotation){
                // setAnimation replaces the animation set before it, so the cell at index ends up
                // with rotate_in alone.
                imageView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate));

                if(position==index){
                    imageView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_in));
                }
            }


            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;

            int grid_row_height;

            // Every branch uses the same formula, so density does not change the result.
            switch (densityDpi) {


                case DisplayMetrics.DENSITY_LOW:
                    grid_row_height =getActualHeight(OddOneOutGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_MEDIUM:
                    grid_row_height =getActualHeight(OddOneOutGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    grid_row_height =getActualHeight(OddOneOutGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    grid_row_height =getActualHeight(OddOneOutGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    grid_row_height =getActualHeight(OddOneOutGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XXXHIGH:
                    grid_row_height =getActualHeight(OddOneOutGameActivity.Height);
                    break;

                default:
                    grid_row_height =getActualHeight(OddOneOutGameActivity.Height);
                    break;
            }

            // A gridSize of 0 becomes 4 before the division; it is stored, so later cells skip
            // this step.
            if(gridSize==0){
                gridSize=4;
            }
            // With Height 1920 and gridSize 4: 1920 - 192 = 1728, and 1728 / 4 = 432 px per row.
            grid_row_height = grid_row_height/gridSize;
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, grid_row_height));


            Glide.with(mContext).
                    load(images[position]).asBitmap()
                    .override(300, 300).into(imageView);

            }catch (Exception ex){

            }
            convertView = grid;
        } else {
            // A recycled cell gets this position's animation and image; its size is the same.
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            if (rotation) {
                imageView.setAnimation(AnimationUtils.loadAnimation(mContext, position == index ? R.anim.rotate_in : R.anim.rotate));
            }
            Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(imageView);
        }

        return convertView;
    }



    /**
     * Takes 10% off with integer arithmetic, so 1000 becomes 1000 - 100 = 900.
     */
    private int getActualHeight(int height){
        return height - (height * 10/100);
    }


}
