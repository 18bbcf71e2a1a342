/*
 * Robolectric tests of the post cards and the screens they open, the comment and genre adapters,
 * the single-check group and the blur routine. host() and layOut() give an adapter a fixed
 * 480×4000 frame, so rows exist without a real window. centre() renders the like animation to a
 * bitmap and reads its middle pixel, and startOffset() computes a translate animation's first
 * vertical offset. Most tests build a bare FragmentActivity only as a context or container for the
 * code under test.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {

    @Before
    public void setUp() {
        // Resets the shared stub server, starting it on first use, even though these tests keep no
        // reference to it.
        Stub.server();
    }

    /** Hosts the adapter in a RecyclerView filling a fresh activity and lays it out. */
    private static RecyclerView host(FragmentActivity activity, RecyclerView.Adapter<?> adapter) {
        // A RecyclerView creates its rows only during layout, so measuring and laying it out here
        // lets getChildAt return rows as soon as this returns.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);
        return list;
    }

    private static void layOut(View view) {
        // Both sizes are EXACTLY, so the list is 480 px wide and 4000 px tall. How many rows exist
        // depends on how many fit into that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The colour at the middle of the like control once its animation has run. */
    private static int centre(LottieAnimationView like) {
        // Advancing the main looper two seconds lets the animation settle on its final frame
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Bitmap.createBitmap rejects a zero width or height, so the view must already have been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
        like.draw(new Canvas(bitmap));
        // Integer halves pick the middle pixel: a 100×100 view is sampled at (50, 50).
        return bitmap.getPixel(like.getWidth() / 2, like.getHeight() / 2);
    }

    /** Vertical offset of a translate animation at its start, on a view of the given height. */
    private static float startOffset(Animation animation, int height) {
        // Relative translations are resolved against the sizes given here, so the returned offset
        // scales with height.
        animation.initialize(100, height, 100, height);
        Transformation t = new Transformation();
        animation.setStartTime(0);
        // At time 0 the transformation holds the animation's starting state. MTRANS_Y is the
        // vertical translation in its matrix; a start of minus one full height on a 40 px view
        // gives -40.
        animation.getTransformation(0, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postCardOpensDetailsWithLikeAndComments() {
        FragmentActivity cards = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<PostObject> posts = new ArrayList<>(Arrays.asList(
                new PostObject("Holi", R.drawable.beverege1, "Colours at dawn", "Festival", "", "")));
        // With one post, child 0 is its row.
        View row = host(cards, new EventsAdapter2(posts, cards)).getChildAt(0);

        // The title area shows the description sliding in from above, and hides it again.
        TextView desc = row.findViewById(R.id.desc);
        assertNotNull(((ImageView) row.findViewById(R.id.item_description_img)).getDrawable());
        // The first click shows the description and slides it in from one full view height above.
        // The second click hides it again.
        row.findViewById(R.id.item_description_layout).performClick();
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertEquals(-40f, startOffset(desc.getAnimation(), 40), 0.01f);
        row.findViewById(R.id.item_description_layout).performClick();
        assertEquals(View.GONE, desc.getVisibility());

        // Tapping the image starts PostDetailsActivity with the drawable id and the description as
        // extras. getNextStartedActivity removes that intent from the queue.
        row.findViewById(R.id.image).performClick();
        Intent intent = shadowOf(cards).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.beverege1, intent.getIntExtra("image", 0));
        assertEquals("Colours at dawn", intent.getStringExtra("desc"));

        // Building the screen from the captured intent means its views are filled from those
        // extras.
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        assertEquals("Holi", text(details.getWindow().getDecorView(), R.id.title));
        assertEquals("Festival", text(details.getWindow().getDecorView(), R.id.subtitle));
        RecyclerView comments = details.findViewById(R.id.recycler_view);
        // The comments list gets no children until the whole decor view has been laid out. It is
        // expected to hold ten fixed sample comments, and the last shows its date in the tv_email
        // field.
        layOut(details.getWindow().getDecorView());
        assertEquals(10, comments.getChildCount());
        assertEquals("Steve rogers", text(comments.getChildAt(0), R.id.tv_name));
        assertEquals("Thor", text(comments.getChildAt(9), R.id.tv_name));
        assertEquals("18 Mar, 2017", text(comments.getChildAt(9), R.id.tv_email));

        // The screen opens liked; each tap on the animation flips it, and its colour with it.
        LottieAnimationView like = details.findViewById(R.id.animation_view);
        // getDuration stays 0 until the animation's composition has loaded, which happens
        // asynchronously.
        Stub.waitFor("the like animation", () -> like.getDuration() > 0);
        assertTrue(details.isLiked);
        int liked = centre(like);
        like.performClick();
        assertFalse(details.isLiked);
        int unliked = centre(like);
        // Liked is judged by red clearly outweighing green. Unliked is an opaque grey, with equal
        // red and green.
        assertTrue(Color.red(liked) > 2 * Color.green(liked));
        assertTrue(Color.red(unliked) == Color.green(unliked) && Color.alpha(unliked) == 255);
        like.performClick();
        assertTrue(details.isLiked);
        // A second tap must restore exactly the pixel of the first liked state.
        assertEquals(liked, centre(like));

        // Tapping the third comment opens CommentsActivity, which lists only that one comment.
        comments.getChildAt(2).findViewById(R.id.layout1).performClick();
        intent = shadowOf(details).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), intent.getComponent().getClassName());
        CommentsActivity comment = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        RecyclerView one = comment.findViewById(R.id.recycler_view);
        layOut(one);
        assertEquals(1, one.getChildCount());
        assertEquals("Wade wilson", text(one.getChildAt(0), R.id.tv_name));
        assertEquals("20 minutes ago", text(one.getChildAt(0), R.id.tv_email));

        // Tapping the comment there closes this screen before opening it again.
        one.getChildAt(0).findViewById(R.id.layout1).performClick();
        // The comment screen finishes itself and starts a fresh CommentsActivity.
        assertTrue(comment.isFinishing());
        assertEquals(CommentsActivity.class.getName(),
                shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrolledInPostCardsStartCollapsed() {
        FragmentActivity cards = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<PostObject> posts = new ArrayList<>();
        // Forty posts are more than fit into 4000 px, so scrolling must rebind recycled rows.
        for (int i = 0; i < 40; i++) {
            posts.add(new PostObject("Post " + i, R.drawable.beverege1, "Text " + i, "", "", ""));
        }
        RecyclerView list = host(cards, new EventsAdapter2(posts, cards));
        // Every row on screen is expanded first. After scrolling, every visible description must
        // be GONE again, so binding resets the expanded state instead of carrying it over from the
        // reused row.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewById(R.id.item_description_layout).performClick();
        }
        // Rows scrolled out are reused for the posts scrolled in.
        list.scrollBy(0, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.desc).getVisibility());
        }
    }

    @Test
    public void genreAdapterShowsEachGroupThenItsChildren() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Genre> genres = Arrays.asList(
                new Genre("Bhajan", Arrays.asList(new Artist("A"), new Artist("B"))),
                new Genre("Kirtan", Arrays.asList(new Artist("C"), new Artist("D"), new Artist("E"))));
        // Two groups with two and three children make 2 + 2 + 3 = 7 rows when both are open. The
        // order is Bhajan, A, B, Kirtan, C, D, E, and child rows reuse the same text id as group
        // rows.
        RecyclerView list = host(activity, new GenreAdapter(genres));
        // Drains work posted to the main looper so the rows reflect the adapter's state before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getChildCount());
        assertEquals("Bhajan", text(list.getChildAt(0), R.id.list_item_genre_name));
        assertEquals("Kirtan", text(list.getChildAt(3), R.id.list_item_genre_name));
        // Child rows show their artist.
        assertEquals("A", text(list.getChildAt(1), R.id.list_item_genre_name));
        assertEquals("E", text(list.getChildAt(6), R.id.list_item_genre_name));
    }

    @Test
    public void singleCheckGroupKeepsOneCheckedChildThroughAParcel() {
        SingleCheckExpandableGroup group = new SingleCheckExpandableGroup("Seva",
                Arrays.asList(new Artist("A"), new Artist("B"), new Artist("C")));
        // Checking 0 gives [T, F, F]. Checking 2 clears 0 and gives [F, F, T]. Unchecking the
        // unchecked child 1 leaves child 2 checked.
        group.onChildClicked(0, true);
        group.onChildClicked(2, true);
        group.onChildClicked(1, false);
        assertArrayEquals(new boolean[]{false, false, true}, group.selectedChildren);

        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // Rewinding to 0 is required before reading, otherwise the read would start after the
        // written data.
        parcel.setDataPosition(0);
        SingleCheckExpandableGroup copy = SingleCheckExpandableGroup.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been created from it.
        parcel.recycle();
        assertEquals("Seva", copy.getTitle());
        assertEquals(3, copy.getItemCount());
        assertArrayEquals(new boolean[]{false, false, true}, copy.selectedChildren);
    }

    @Test
    public void commentMoveShiftsTheRowsBetween() {
        List<CommentObject> list = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D"}) {
            list.add(new CommentObject(name, "", R.drawable.ella_cole, ""));
        }
        // The activity is only constructed, not set up, because the adapter needs it only as a
        // context.
        MyAdapter adapter = new MyAdapter(list, Robolectric.buildActivity(FragmentActivity.class).get(), null);
        // Moving index 1 to 3 takes B out and shifts C and D up one place. The reverse move
        // restores the original order.
        assertTrue(adapter.onItemMove(1, 3));
        assertEquals("[A, C, D, B]", names(list));
        adapter.onItemMove(3, 1);
        assertEquals("[A, B, C, D]", names(list));
    }

    private static String names(List<CommentObject> list) {
        List<String> names = new ArrayList<>();
        for (CommentObject c : list) {
            names.add(c.getName());
        }
        return names.toString();
    }

    @Test
    public void blurTurnsASharpEdgeIntoAGradientInANewBitmap() {
        // A 20×4 bitmap, black for x < 10 and white from x = 10 on, gives one sharp vertical edge.
        Bitmap source = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                source.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = Blur.fastblur(null, source, 3);
        assertNotSame(source, blurred);
        int previous = -1;
        // Columns 6 to 13 lie within the blur radius of the edge between columns 9 and 10. Red
        // must rise strictly across them, while the far corners keep their pure colours.
        for (int x = 6; x <= 13; x++) {
            int red = Color.red(blurred.getPixel(x, 2));
            assertTrue("rises at x=" + x, red > previous);
            previous = red;
        }
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(Color.WHITE, blurred.getPixel(19, 3));
        // The source must still hold its sharp edge, so the blur wrote only into the new bitmap.
        assertEquals(Color.BLACK, source.getPixel(9, 2));
        assertEquals(Color.WHITE, source.getPixel(10, 2));
    }
}
