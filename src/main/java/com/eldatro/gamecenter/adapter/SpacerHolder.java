package com.eldatro.gamecenter.adapter;

/**
 * 占位HOLDER
 */
class SpacerHolder {
 
};
