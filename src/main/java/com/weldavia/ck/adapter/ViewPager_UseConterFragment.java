/*
 * Shows one page of up to three works from the static UseCenterFragment_.list. onCreateView reads
 * the page index that getInstance stored in the arguments and inflates the layout. initView then
 * runs after AndroidAnnotations injects the views, loading each cover and showing a video marker
 * where the work has a video URL. Clicking a cover opens either the photo screen with the work's
 * id or the video screen with its URL. Slots past the end of the list are hidden.
 */
package com.weldavia.ck.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.UsePhotosActivity_;
import com.weldavia.ck.activity.VideoActivity_;
import com.weldavia.ck.fragment.UseCenterFragment_;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ViewPager_UseConterFragment extends Fragment {

    private static final String IMGURL = "imgurl";
    private View view;
    private int position;
    @ViewById
    protected ImageView img_01;
    @ViewById
    protected ImageView img_02;
    @ViewById
    protected ImageView img_03;
    @ViewById
    protected ImageView video_01;
    @ViewById
    protected ImageView video_02;
    @ViewById
    protected ImageView video_03;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the page
     * index travels in the arguments bundle instead.
     */
    public ViewPager_UseConterFragment() {
    }

    public static Fragment getInstance(int postion) {
        Fragment f = new ViewPager_UseConterFragment_();
        Bundle b = new Bundle();
        b.putInt("POSITION",postion);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are set only by getInstance, so a fragment built any other way has none here.
        position = getArguments().getInt("POSITION");
        view = inflater.inflate(R.layout.personal_viewpager_item, container, false);
        return view;
    }

    // Each page shows up to three works, starting at position * 3
    @AfterViews
    protected void initView() {
        // An empty list leaves all three slots untouched; otherwise the first slot, index position
        // * 3, is read without a bounds check.
        if (UseCenterFragment_.list.size() != 0) {
            // A cover is loaded only when its URL is non-empty; otherwise the slot keeps the
            // layout's own image.
            if (!TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3).getCover())) {
                Picasso.with(getActivity()).load(UseCenterFragment_.list.get(position * 3).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(img_01);
            }

            if (TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3).getVideo())) {
                video_01.setVisibility(View.GONE);
            } else {
                video_01.setVisibility(View.VISIBLE);

            }

            // Example: with 4 works on page 1, index 3 exists but 4 and 5 do not, so img_02 and
            // img_03 become INVISIBLE, which keeps their space, and their video markers become
            // GONE.
            if (position * 3 + 1 < UseCenterFragment_.list.size()) {
                if (!TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3 + 1).getCover())) {
                    Picasso.with(getActivity()).load(UseCenterFragment_.list.get(position * 3 + 1).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(img_02);
                }

                if (TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3 + 1).getVideo())) {
                    video_02.setVisibility(View.GONE);
                } else {
                    video_02.setVisibility(View.VISIBLE);

                }
            } else {
                img_02.setVisibility(View.INVISIBLE);
                video_02.setVisibility(View.GONE);

            }
            if (position * 3 + 2 < UseCenterFragment_.list.size()) {
                if (!TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3 + 2).getCover())) {
                    Picasso.with(getActivity()).load(UseCenterFragment_.list.get(position * 3 + 2).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(img_03);
                }
                if (TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3 + 2).getVideo())) {
                    video_03.setVisibility(View.GONE);
                } else {
                    video_03.setVisibility(View.VISIBLE);

                }
            } else {
                img_03.setVisibility(View.INVISIBLE);
                video_03.setVisibility(View.GONE);

            }

        }
    }
    /**
     * img_02 and img_03 are made INVISIBLE when their slot is past the end of the list, and
     * invisible views receive no touches. So these handlers run for slots that initView filled; a
     * work without a video opens UsePhotosActivity_ with IDS, otherwise VideoActivity_ with
     * wapurl.
     */
    @Click({R.id.img_01})
    protected void imgClick01(View view){
        if (TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3).getVideo())) {
            Intent intent=new Intent(getActivity(), UsePhotosActivity_.class);
            intent.putExtra("IDS",UseCenterFragment_.list.get(position*3).getId());

            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), VideoActivity_.class);
            intent.putExtra("wapurl", UseCenterFragment_.list.get(position * 3).getVideo());
            startActivity(intent);
        }
    }
    @Click({R.id.img_02})
    protected void imgClick02(View view){
        if (TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3+1).getVideo())) {
            Intent intent=new Intent(getActivity(), UsePhotosActivity_.class);
            intent.putExtra("IDS",UseCenterFragment_.list.get(position*3+1).getId());

            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), VideoActivity_.class);
            intent.putExtra("wapurl", UseCenterFragment_.list.get(position * 3+1).getVideo());
            startActivity(intent);
        }
    }
    @Click({R.id.img_03})
    protected void imgClick03(View view){
        if (TextUtils.isEmpty(UseCenterFragment_.list.get(position * 3+2).getVideo())) {
            Intent intent=new Intent(getActivity(), UsePhotosActivity_.class);
            intent.putExtra("IDS",UseCenterFragment_.list.get(position*3+2).getId());

            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), VideoActivity_.class);
            intent.putExtra("wapurl", UseCenterFragment_.list.get(position * 3+2).getVideo());
            startActivity(intent);
        }
    }
}
