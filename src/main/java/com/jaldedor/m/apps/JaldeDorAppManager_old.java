/*
 * Class with no fields or methods; it holds and does nothing.
 */
package com.jaldedor.m.apps;

public class JaldeDorAppManager_old
{
}
