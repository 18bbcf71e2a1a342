/*
 * Shows one post: its image, title and subtitle come from the launching Intent, and below them sit
 * a like toggle and a list of ten sample comments. onCreate applies the HelveticaNeue font to the
 * layout through Calligrapher and loads a Typeface of the same file for the comment adapter. It
 * also animates the header texts in and registers a shared-element enter transition for the image.
 * initializeViews must run before setLike, because it finds the like view that setLike animates.
 * isLiked is the only like state: setLike plays the animation once at start-up, and toggleLike
 * flips the state on each tap.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

public class PostDetailsActivity extends AppCompatActivity {

    public GenreAdapter adapter;
    LottieAnimationView like;
    RecyclerView recycler_view;
    TextView title, subtitle;
    FloatingActionButton fab;
    NestedScrollView nestedScrollView;
    LinearLayoutManager linearLayoutManager;
    MyAdapter myAdapter;
    /**
     * Starts as true, so the like animation plays forward when the screen opens.
     */
    Boolean isLiked = true;
    List<CommentObject> pList = new ArrayList<>();
    Typeface face;
    LinearLayout share, comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/HelveticaNeue.ttf", true);
        // Passed to MyAdapter, which sets it on the text views of each comment row.
        face = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue.ttf");

        final ImageView imageView = findViewById(R.id.imgView);
        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        // The "image" extra is a drawable resource id and defaults to 0 when missing. Picasso
        // rejects a zero resource id, so callers must supply it.
        Integer image = getIntent().getIntExtra("image", 0);
        String Title = getIntent().getStringExtra("title");
        String Subtitle = getIntent().getStringExtra("subtitle");
        title.setText(Title);
        subtitle.setText(Subtitle);
        final Animation toptobottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.toptobottomfast);
        Animation bottomtotop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtotop);
        title.startAnimation(toptobottom);
        subtitle.startAnimation(bottomtotop);

        Picasso.get()
                .load(image)
                .into(imageView);

        Window window = getWindow();
        // Shared-element transitions pair views by transition name, so the image is tagged
        // "thumbnailTransition" for the enter transition inflated here.
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.shared_element_transition);
        window.setSharedElementEnterTransition(transition);
        imageView.setTransitionName("thumbnailTransition");

        initializeViews();
        setLike();

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        linearLayoutManager = new LinearLayoutManager(getBaseContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        // The list is filled before the adapter is built. MyAdapter keeps this same list, so the
        // ten rows appear on first layout without a notify call.
        setPersonData();
        myAdapter = new MyAdapter(pList, this, face);
        // The layout animation is set before the adapter is attached, so it runs on the first
        // batch of rows.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.recycler_animation);
        recycler_view.setLayoutAnimation(controller);
        recycler_view.setAdapter(myAdapter);


    }

    private void setPersonData() {
        pList.add(new CommentObject("Steve rogers", "8 minutes ago", R.drawable.aaron_bradley, "Lorem Ipsum is simply dummy text of the pritting industry. Lorem Ipsumn unknown printer tcimen book."));
        pList.add(new CommentObject("Tony stark", "12 minutes ago", R.drawable.bella_holmes, "Lorem Ipsum is simply  when an unknown pri a galley of type and scrambled it to make a type specimen book."));
        pList.add(new CommentObject("Wade wilson", "20 minutes ago", R.drawable.caroline_shaw, "Lorem Ipsum is simply dummy text of the ping industry. when an unknown printer took a galley of type and scrambled it to make a type specimen book."));
        pList.add(new CommentObject("Natasha romanoff", "56 minutes ago", R.drawable.connor_graham, "Lorem Ipsum is simply dummy tem Ipsum has been the industrypecimen book."));
        pList.add(new CommentObject("Nick fury", "an hour ago", R.drawable.deann_hunt, "Lorem Ipsum is simply dummy sum has been the indard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book."));
        pList.add(new CommentObject("Wanda maximoff", "2 hours ago", R.drawable.ella_cole, "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum hrinter took a galley of type and scrambled it to make a type specimen book."));
        pList.add(new CommentObject("Sam wilson", "4 hours ago", R.drawable.jayden_shaw, "Lorem Ipsum is simply e 1500s, when an unknowgalley of type and scrambled it to make a type specimen book."));
        pList.add(new CommentObject("James rhodes", "1 day ago", R.drawable.jerry_carrol, "Lorem Ipsum is simply dummy text of the printing aning industry. Lorem Ipsum has beeer since the 1500s, when an unknown printer took ape specimen book."));
        pList.add(new CommentObject("Pepper potts", "3 days ago", R.drawable.lena_lucas, "Lorem Ipsum is simply dummy tthe industry's standard ext ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book."));
        pList.add(new CommentObject("Thor", "18 Mar, 2017", R.drawable.marjorie_ellis, "Lorem Ipsum is simply dndustry's standard dummy text"));
    }

    /**
     * Picks forward or reverse from the current flag and leaves the flag unchanged; with the
     * initial true value, it plays the animation forward.
     */
    private void setLike() {
        if (isLiked) {
            like.playAnimation();
            isLiked = true;
        } else {
            like.reverseAnimation();
            isLiked = false;
        }
    }

    private void initializeViews() {
        like = findViewById(R.id.animation_view);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });
        nestedScrollView = findViewById(R.id.nested);
        nestedScrollView.getParent().requestChildFocus(nestedScrollView, nestedScrollView);

    }

    /**
     * Flips isLiked. From false it plays the animation forward and sets true; from true it
     * reverses the animation and sets false.
     */
    private void toggleLike() {

        if (!isLiked) {
            like.playAnimation();
            isLiked = true;
        } else {
            like.reverseAnimation();
            isLiked = false;
        }
    }
}
