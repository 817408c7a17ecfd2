/*
 * Holds the two text views of a score-point row, the point label and the points gained, each found
 * once from the item view.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.ulearning.R;

public class ScorePointHolder extends RecyclerView.ViewHolder {
    public TextView point,get_point;
    public ScorePointHolder(View itemView) {
        super(itemView);
        point=itemView.findViewById(R.id.point);
        get_point=itemView.findViewById(R.id.get_point);
    }
}
