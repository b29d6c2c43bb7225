/*
 * Holds card.xml's views, which are passed in by the caller rather than found here. flips and
 * faces list the seven flip views and faces in the same order, so one index from 0 to 6 picks a
 * matching pair.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.wajahatkarim3.easyflipview.EasyFlipView

/** Views of card.xml, found by CardPicker.onCreateView. */
class CardBinding(
    val root: RelativeLayout,
    val back1: ImageView, val back2: ImageView, val back3: ImageView, val back4: ImageView, val back5: ImageView,
    val back6: ImageView, val back7: ImageView, val particlePanel: FrameLayout, val flip1: EasyFlipView, val flip2: EasyFlipView,
    val flip3: EasyFlipView, val flip4: EasyFlipView, val flip5: EasyFlipView, val flip6: EasyFlipView, val flip7: EasyFlipView,
    val cardPanel: FrameLayout, val face1: ImageView, val face2: ImageView, val face3: ImageView, val face4: ImageView,
    val face5: ImageView, val face6: ImageView, val face7: ImageView, val resultLayout: RelativeLayout,
    val continueButton: LinearLayout, val remainingText: TextView, val descriptionText: TextView, val titleText: TextView
) {
    /**
     * This is a getter, so each read builds a new list. CardClickListener reads it on every tap.
     */
    val flips get() = listOf(flip1, flip2, flip3, flip4, flip5, flip6, flip7)
    /**
     * Has the same order as flips, so faces[i] is the face shown by flips[i].
     */
    val faces get() = listOf(face1, face2, face3, face4, face5, face6, face7)
}
