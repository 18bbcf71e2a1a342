package com.welriro.dev6.ShantiSudhapark;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the comment passed as the "Comment" extra, in the same row MyAdapter draws on the post
 * screen.
 */
public class CommentsActivity extends AppCompatActivity {

    RecyclerView recycler_view;
    List<CommentObject> pList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        pList.add((CommentObject) getIntent().getSerializableExtra("Comment"));
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // A null typeface keeps the default font.
        recycler_view.setAdapter(new MyAdapter(pList, this, null));
    }

    /**
     * Called by MyAdapter before it opens another comment.
     */
    public void close() {
        finish();
    }
}
