/*
 * Shows the home screen's tool entries and turns a tap into either a direct activity launch or a
 * media pick. Each tap stores the tapped view in clickedView and calls showAd(). onAdClosed() then
 * defers its work to the view queue, asks PermissionHelper for a storage permission and, once it
 * is granted, compares clickedView with the cached entry views to decide what to do. Merge and mix
 * start their activities at once. The other entries launch pickerMedia with a request code from 1
 * to 8, and PickerResultHandler maps that code back to an editor.
 */
package com.music.wortkhjy.cut.fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.music.wortkhjy.cut.util.PermissionHelper;
import com.music.wortkhjy.cut.activity.MergeActivity;
import com.music.wortkhjy.cut.activity.MixActivity;
import com.music.wortkhjy.cut.ad.AdFragment;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;
import com.music.wortkhjy.cut.view.PickerMediaContract;

import kotlin.Pair;

import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Home screen with one entry per editing tool. A tap only records which entry was hit and calls
 * showAd(). The actual launch happens in onAdClosed(), which reads clickedView.
 */
final public class HomeFragment extends AdFragment {
      /**
       * Registered in onAttach() with PickerMediaContract and a PickerResultHandler. The request
       * code set on each launch parameter is what the handler later switches on.
       */
      private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
      // Entry that was tapped last; onAdClosed() acts on it.
      private View clickedView;
      /**
       * Id-to-view map filled lazily by findViewCache(). It is created on the first lookup and
       * emptied in onDestroyView(), so views from a destroyed layout are not handed out again.
       */
      private HashMap<Integer, View> viewCache;

      public HomeFragment() {
          super();
      }

      @Override
      protected void init() {
          // Back only pops the fragment and shows no ad. Every other listener below just records
          // the tapped view and shows the ad, so nothing launches until onAdClosed() runs.
          this.findViewCache(R.id.back).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  HomeFragment.this.popBack();
              }
          });
          this.findViewCache(R.id.crop).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  // A second tap before the ad closes overwrites this field, so the last tapped
                  // entry is the one acted on.
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.merge).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.mix).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.transform).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.text).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.audio).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.voice).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.speed).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.fade).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
          this.findViewCache(R.id.adjust).setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                  clickedView = it;
                  HomeFragment.this.showAd();
              }
          });
      }

      @Override
      protected void onAdClosed() {
          super.onAdClosed();
          // Defers the work by posting it to the crop view's queue, so it runs after onAdClosed()
          // has returned rather than inside it.
          this.findViewCache(R.id.crop).post(new Runnable() {
              @Override
              public final void run() {
                  // Asks for MANAGE_EXTERNAL_STORAGE. Nothing below runs unless onGranted() is
                  // called, so a refusal launches nothing.
                  PermissionHelper.request(HomeFragment.this.requireActivity(), new PermissionHelper.PermissionCallback() {
                      @Override
                      public final void onGranted() {
                          // clickedView is read only now, after the ad and the permission prompt,
                          // so it holds the last tap made before this point.
                          View view = clickedView;
                          ActivityResultLauncher<PickerMediaParameter> launcher;
                          PickerMediaParameter pickerInfo;
                          int requestCode;
                          // View does not override equals, so each test is a reference check
                          // against the instance cached by findViewCache(). Example: tapping speed
                          // selects audio() with code 6, and PickerResultHandler turns code 6 into
                          // SpeedActivity.
                          if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.crop))) {
                              launcher = HomeFragment.this.pickerMedia;
                              pickerInfo = (new PickerMediaParameter()).audio();
                              requestCode = 1;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.merge))) {
                              FragmentActivity activity = HomeFragment.this.requireActivity();
                              // Merge and mix need no picked file. They start their activity with
                              // no extras and return before the launcher is touched.
                              AnkoInternals.internalStartActivity(activity, MergeActivity.class, new Pair[0]);
                              return;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.mix))) {
                              FragmentActivity activity = HomeFragment.this.requireActivity();
                              AnkoInternals.internalStartActivity(activity, MixActivity.class, new Pair[0]);
                              return;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.transform))) {
                              launcher = HomeFragment.this.pickerMedia;
                              pickerInfo = (new PickerMediaParameter()).audio();
                              requestCode = 2;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.text))) {
                              launcher = HomeFragment.this.pickerMedia;
                              pickerInfo = (new PickerMediaParameter()).audio();
                              requestCode = 3;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.audio))) {
                              launcher = HomeFragment.this.pickerMedia;
                              // The audio entry is the only one that asks the picker for video().
                              // Every other picker entry asks for audio().
                              pickerInfo = (new PickerMediaParameter()).video();
                              requestCode = 4;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.voice))) {
                              launcher = HomeFragment.this.pickerMedia;
                              pickerInfo = (new PickerMediaParameter()).audio();
                              requestCode = 5;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.speed))) {
                              launcher = HomeFragment.this.pickerMedia;
                              pickerInfo = (new PickerMediaParameter()).audio();
                              requestCode = 6;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.fade))) {
                              launcher = HomeFragment.this.pickerMedia;
                              pickerInfo = (new PickerMediaParameter()).audio();
                              requestCode = 7;
                          } else if (Objects.equals(view, HomeFragment.this.findViewCache(R.id.adjust))) {
                              launcher = HomeFragment.this.pickerMedia;
                              pickerInfo = (new PickerMediaParameter()).audio();
                              requestCode = 8;
                          } else {
                              // A null clickedView, or a view that matches no entry, launches
                              // nothing.
                              return;
                          }

                          // The code travels inside the parameter and comes back in
                          // PickerMediaResult, where PickerResultHandler switches on it. If the
                          // numbers here change, the cases there must change with them.
                          launcher.launch(pickerInfo.requestCode(requestCode));
                      }
                  }, "android.permission.MANAGE_EXTERNAL_STORAGE");
              }
          });
      }

      @Override
      public void onAttach(Context context) {
          super.onAttach(context);
          // The handler keeps the attaching Context and uses it to start the editor activities.
          this.pickerMedia = this.registerForActivityResult(new PickerMediaContract(), new PickerResultHandler(context));
      }

      @Override
      public void onDestroyView() {
          super.onDestroyView();
          // Without this, a recreated layout would be answered with views from the old one.
          // Clearing forces the next findViewCache() call to look each view up again.
          this.clearViewCache();
      }

      @Override
      protected int getLayoutId() {
          return R.layout.fragment_home;
      }

      public void clearViewCache() {
          HashMap<Integer, View> cache = this.viewCache;
          if (cache != null) {
              cache.clear();
          }

      }

      // Looks a view up by id once and keeps it for later calls.
      public View findViewCache(int id) {
          if (this.viewCache == null) {
              this.viewCache = new HashMap<>();
          }

          View view = this.viewCache.get(id);
          if (view == null) {
              View root = this.getView();
              // getView() is null before the view is created or after it is destroyed. Nothing is
              // cached in that case, so a later call can still find the view.
              if (root == null) {
                  return null;
              }

              view = root.findViewById(id);
              // An id that is missing from the layout stores null. The next call treats it as
              // uncached and searches again.
              this.viewCache.put(id, view);
          }

          return view;
      }
  }
