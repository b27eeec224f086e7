/*
 * Declares an empty model type with no fields or behaviour.
 */
package com.mivinex.fortune.entity;

public class QuMingResultModel {
}
