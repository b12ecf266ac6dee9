/*
 * Pages Item entries for a ViewPager, with one inflated item_random view per position showing
 * getEn() on top and getFr() below, plus buttons that read each aloud. instantiateItem builds two
 * TextToSpeech engines per page, one for each locale resource string, stores them as the page
 * view's tag and adds the view to the container. destroyItem removes that view and shuts both
 * engines down through the tag. The view itself is the page key, so isViewFromObject is a plain
 * identity check.
 */
package com.prinonex.learnlanguage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.fragment.FragmentSettings;
import com.prinonex.learnlanguage.model.Item;

import java.util.List;
import java.util.Locale;

public class RandomAdapter extends PagerAdapter {

    /**
     * Pitch and rate are applied to both engines of every page; a rate of 0.6 speaks slower than
     * the normal 1.0.
     */
    float pitch = 1;
    float speed = 0.6f;
    private List<Item> data;
    private Context context;
    private LayoutInflater layoutInflater;

    public RandomAdapter(Context context, List<Item> data) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated view as the key object, so identity tells which
        // page a view belongs to.
        return view == o;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = layoutInflater.inflate(R.layout.item_random, container,
                false);

        TextView Text = itemView.findViewById(R.id.Text);
        TextView Body = itemView.findViewById(R.id.Body);
        ImageButton speakBtn1 = itemView.findViewById(R.id.speak1);
        ImageButton speakBtn2 = itemView.findViewById(R.id.speak2);

        // Lets long text scroll inside its own TextView instead of being cut off.
        Text.setMovementMethod(new ScrollingMovementMethod());
        Body.setMovementMethod(new ScrollingMovementMethod());

        Text.setText(data.get(position).getEn());

        // Each page has its own engine pair, kept on its view so that destroyItem shuts it down.
        final TextToSpeech[] textToSpeach = new TextToSpeech[2];
        itemView.setTag(textToSpeach);
        // setLanguage runs only after the engine reports SUCCESS asynchronously. A missing or
        // unsupported locale is only logged, and the engine is kept.
        textToSpeach[0] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeach[0].setLanguage(new Locale(context.getResources().getString(R.string.tts_localeE)));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");
                    }
                }
            }
        });


        textToSpeach[0].setPitch(pitch);
        textToSpeach[0].setSpeechRate(speed);

        // speakBtn2 speaks the getEn() text with textToSpeach[0] and speakBtn1 speaks getFr() with
        // textToSpeach[1]; the button and engine numbers are crossed.
        speakBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops anything this engine is still saying, so repeated taps restart
                // the phrase instead of queueing it.
                textToSpeach[0].speak(data.get(position).getEn(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });



        textToSpeach[1] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeach[1].setLanguage(new Locale(context.getResources().getString(R.string.tts_localeF)));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");
                    }
                }
            }
        });


        textToSpeach[1].setPitch(pitch);
        textToSpeach[1].setSpeechRate(speed);

        speakBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeach[1].speak(data.get(position).getFr(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        final String lang = FragmentSettings.GetSaveChoice(context);

        // Any saved choice reaches the default branch, so the lower text is always getFr().
        switch (lang){
            default:
                Body.setText(data.get(position).getFr());
                break;
        }

        // PagerAdapter leaves attaching the page to instantiateItem, so the view has to be added
        // here before it is returned.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Reads back the array tagged in instantiateItem and shuts both engines down, so each
        // destroyed page releases its speech resources.
        for (TextToSpeech engine : (TextToSpeech[]) ((View) object).getTag()) {
            engine.shutdown();
        }
    }
}
