package com.eldatro.gamecenter.adapter;

/**
 * 空的HOLDER
 */
class BlankHolder {
  
};
