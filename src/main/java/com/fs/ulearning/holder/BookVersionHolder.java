/*
 * Looks up and keeps the title, name, publish and start text views of one book-version row, so
 * they can be filled without searching the view tree again.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

public class BookVersionHolder extends EmptyHolder {


    public TextView title;
    public TextView name;
    public TextView publish;
    public TextView start;



    public BookVersionHolder(View itemView) {
        super(itemView);


        title = itemView.findViewById(R.id.title);
        name = itemView.findViewById(R.id.name);
        publish = itemView.findViewById(R.id.publish);
        start = itemView.findViewById(R.id.start);



    }
}
