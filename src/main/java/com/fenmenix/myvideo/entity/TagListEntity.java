/*
 * An empty class: it declares no fields or methods of its own.
 */
package com.fenmenix.myvideo.entity;

public class TagListEntity {
}
