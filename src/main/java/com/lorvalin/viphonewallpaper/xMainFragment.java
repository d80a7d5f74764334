/*
 * Shows the wallpapers stored under one Firebase Realtime Database child as swipeable pages. The
 * child name comes from the "value" argument. Each added child is mapped to an Upload, the list is
 * changed, and a new SlidingAdapter over that list is set on the ViewPager. The listener is added
 * in onCreateView and removed in onDestroyView, so each view lifetime holds one listener.
 */
package com.lorvalin.viphonewallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lorvalin.viphonewallpaper.ads.AdsWorld;
import com.lorvalin.viphonewallpaper.ads.TemplateView;
import com.lorvalin.viphonewallpaper.helper.Upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class xMainFragment extends Fragment {

	private DatabaseReference mdatabaseRef;
	private FirebaseDatabase mdatabase;
	private ProgressBar mainprogress;
	private ViewPager viewPager;
	private List<Upload> uploads;
	private SlidingAdapter adapter;
	private LottieAnimationView lottie;
	private TemplateView templateView;
	private LinearLayout adcontainer;
	private ChildEventListener childListener;
	public static boolean fsuff = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_x_main, container, false);
		lottie = view.findViewById(R.id.lotiii);
		// Callers must supply arguments with a "value" string; null arguments throw here.
		String myValue = this.getArguments().getString("value");
		mainprogress = view.findViewById(R.id.mainFprogressbar);


		adcontainer = view.findViewById(R.id.ad_container_xmain);
		templateView = view.findViewById(R.id.my_template);

		AdsWorld.Fb_Native_banner(getContext(), adcontainer, templateView, lottie);
		uploads = new ArrayList<>();
		mdatabase = FirebaseDatabase.getInstance();

		viewPager = view.findViewById(R.id.viewpager);
		viewPager.setPageTransformer(true, new CubeOutDepthTransformation());


		mdatabaseRef = mdatabase.getReference().child(myValue);

		// The returned listener is kept so onDestroyView can detach this exact instance.
		childListener = mdatabaseRef.addChildEventListener(new ChildEventListener() {
			@Override
			public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

				try {

					// Hidden by the first child; under an empty node it stays visible.
					mainprogress.setVisibility(View.GONE);
					Upload upload = snapshot.getValue(Upload.class);
					// Shuffling before the add keeps the newest upload last: with three loaded,
					// the fourth lands at index 3 while the first three are reordered.
					Collections.shuffle(uploads);
					uploads.add(upload);
					// A fresh adapter per child makes the pager re-read the count from the shared
					// list.
					adapter = new SlidingAdapter(getContext(), uploads);
					viewPager.setAdapter(adapter);
				} catch (Exception e) {
					// A snapshot that fails to map to Upload is printed and skipped, because the
					// add comes after getValue.
					e.printStackTrace();
				}

			}

			// Changes, removals, moves and cancellation are ignored, so within this view the list
			// only grows.
			@Override
			public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {


			}

			@Override
			public void onChildRemoved(@NonNull DataSnapshot snapshot) {

			}

			@Override
			public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

			}

			@Override
			public void onCancelled(@NonNull DatabaseError error) {

			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mdatabaseRef.removeEventListener(childListener);
	}

}
