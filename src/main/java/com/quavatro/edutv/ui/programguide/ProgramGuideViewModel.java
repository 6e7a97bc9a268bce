package com.quavatro.edutv.ui.programguide;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.ProgramGuide;

public class ProgramGuideViewModel extends AndroidViewModel {

  private MutableLiveData<ProgramGuide> guides;

  public ProgramGuideViewModel(Application app) {
    super(app);
  }

  public MutableLiveData<ProgramGuide> getGuides() {
    if (guides == null) {
      guides = new MutableLiveData<>();
    }
    return guides;
  }
}
