/*
 * One page of a pager that shows up to three media items from the shared list
 * PersonalFragment.list. Page n covers items 3n, 3n+1 and 3n+2. initView loads each cover with
 * Picasso and shows a video badge only when the item has a video URL. Slots past the end of the
 * list are hidden. Tapping a slot opens the photos screen by item id, or the video screen by URL
 * when the item has a video.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.PhotosActivity_;
import com.weldavia.ck.activity.VideoActivity_;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ViewPager_personalFragment extends Fragment {
    /**
     * Page index read from the arguments; item indices for this page start at position * 3.
     */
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
    private View view;
    private static final String IMGURL = "imgurl";

    public static Fragment getInstance(int position) {
        Fragment viewPagerFragment = new ViewPager_personalFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        viewPagerFragment.setArguments(bundle);
        return viewPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is used without a null check, so instances must come from getInstance.
        position = getArguments().getInt("POSITION");
        view = inflater.inflate(R.layout.personal_viewpager_item, container, false);
        return view;
    }

    @AfterViews
    protected void initView() {
        Log.e("klklklklkhgff", PersonalFragment.list.toString());
        // An empty list leaves all three slots as the layout defines them.
        if (PersonalFragment.list.size()!=0) {
            // The first slot is read without a bounds check, so position * 3 must be below the
            // list size. With 7 items, pages 0 to 2 are valid, and page 2 holds only item 6.
            if (!TextUtils.isEmpty(PersonalFragment.list.get(position * 3).getCover())) {
                Picasso.with(getActivity()).load(PersonalFragment.list.get(position * 3).getCover())
                        .placeholder(R.drawable.defaults)
                        .error(R.drawable.defaults)
                        .into(img_01);
            }
            // The badge is shown exactly when the item has a non-empty video URL.
            if (TextUtils.isEmpty(PersonalFragment.list.get(position * 3).getVideo())) {
                video_01.setVisibility(View.GONE);
            } else {
                video_01.setVisibility(View.VISIBLE);
            }

            // With 7 items on page 2, 2 * 3 + 1 = 7 is not below 7, so the second slot is hidden.
            if (position * 3 + 1 < PersonalFragment.list.size()) {
                if (!TextUtils.isEmpty(PersonalFragment.list.get(position * 3 + 1).getCover())) {
                    Picasso.with(getActivity()).load(PersonalFragment.list.get(position * 3 + 1).getCover())
                            .placeholder(R.drawable.defaults)
                            .error(R.drawable.defaults)
                            .into(img_02);
                }
                if (TextUtils.isEmpty(PersonalFragment.list.get(position * 3 + 1).getVideo())) {
                    video_02.setVisibility(View.GONE);
                } else {
                    video_02.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE keeps the slot's space, so the remaining covers stay in place; the
                // badge is removed completely.
                img_02.setVisibility(View.INVISIBLE);
                video_02.setVisibility(View.GONE);
            }


            if (position * 3 + 2 < PersonalFragment.list.size()) {
                if (!TextUtils.isEmpty(PersonalFragment.list.get(position * 3 + 2).getCover())) {
                    Picasso.with(getActivity()).load(PersonalFragment.list.get(position * 3 + 2).getCover())
                            .placeholder(R.drawable.defaults)
                            .error(R.drawable.defaults)
                            .into(img_03);
                }
                if (TextUtils.isEmpty(PersonalFragment.list.get(position * 3 + 2).getVideo())) {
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
     * An item with no video opens the photos screen with its id; otherwise the video URL goes to
     * the video screen under wapurl.
     */
    @Click(R.id.img_01)
    protected void imgClick01(View view){
        if (TextUtils.isEmpty(PersonalFragment.list.get(position * 3).getVideo())){
            //图片
            Intent intent = new Intent(getActivity(), PhotosActivity_.class);
            intent.putExtra("IDS",PersonalFragment.list.get(position * 3).getId());
            startActivity(intent);
        }else {
            //视频
            Intent intent = new Intent(getActivity(), VideoActivity_.class);
            intent.putExtra("wapurl",PersonalFragment.list.get(position * 3).getVideo());
            startActivity(intent);
        }
    }

    /**
     * There is no bounds check here; an invisible slot receives no touches, so this runs only when
     * item 3n+1 exists.
     */
    @Click(R.id.img_02)
    protected void imgClick02(View view){
        if (TextUtils.isEmpty(PersonalFragment.list.get(position * 3 + 1).getVideo())){
            //图片
            Intent intent = new Intent(getActivity(), PhotosActivity_.class);
            intent.putExtra("IDS",PersonalFragment.list.get(position * 3 + 1).getId());
            startActivity(intent);
        }else {
            //视频
            Intent intent = new Intent(getActivity(), VideoActivity_.class);
            intent.putExtra("wapurl",PersonalFragment.list.get(position * 3 + 1).getVideo());
            startActivity(intent);
        }
    }

    /**
     * Same choice as the first slot, for item position * 3 + 2, which exists only when that slot
     * was left visible.
     */
    @Click(R.id.img_03)
    protected void imgClick03(View view){
        if (TextUtils.isEmpty(PersonalFragment.list.get(position * 3 + 2).getVideo())){
            //图片
            Intent intent = new Intent(getActivity(), PhotosActivity_.class);
            intent.putExtra("IDS",PersonalFragment.list.get(position * 3 + 2).getId());
            startActivity(intent);
        }else {
            //视频
            Intent intent = new Intent(getActivity(), VideoActivity_.class);
            intent.putExtra("wapurl",PersonalFragment.list.get(position * 3 + 2).getVideo());
            startActivity(intent);
        }
    }
}
