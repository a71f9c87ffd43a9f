/*
 * Data-binding mapper for this module. It overrides only collectDependencies, which returns a new
 * one-item list holding the library's base adapters mapper.
 */
package com.dorlario.indianrummy;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl
  extends DataBinderMapper
{
  private static final SparseIntArray emptyKeys = new SparseIntArray(0);
  
  @Override
  public List collectDependencies()
  {
    ArrayList localArrayList = new ArrayList(1);
    localArrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return localArrayList;
  }
}
